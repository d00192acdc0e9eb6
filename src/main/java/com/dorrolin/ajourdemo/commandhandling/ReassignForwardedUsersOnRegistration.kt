/*
 * Carries the user ids to add and remove on a registration's forward, plus the acting user.
 */
package com.dorrolin.ajourdemo.commandhandling

import java.util.UUID

data class ReassignForwardedUsersOnRegistration(
        val RegistrationId: UUID,
        val ForwardId: UUID,
        val RemoveUserIds: List<UUID>,
        val NewUserIds: List<UUID>,
        val UserId: UUID): Command(RegistrationId)
