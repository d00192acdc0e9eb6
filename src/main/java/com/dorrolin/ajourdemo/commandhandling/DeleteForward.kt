/*
 * Identifies a forward to delete and the user asking; RegistrationId goes to Command.
 */
package com.dorrolin.ajourdemo.commandhandling

import java.util.UUID

data class DeleteForward(val RegistrationId: UUID,
                         val ForwardId: UUID,
                         val UserId: UUID) : Command(RegistrationId)
