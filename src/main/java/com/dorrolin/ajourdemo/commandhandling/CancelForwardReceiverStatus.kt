/*
 * Requests cancelling the receiver status of one forward, passing RegistrationId up to the Command
 * base.
 */
package com.dorrolin.ajourdemo.commandhandling

import java.util.UUID

data class CancelForwardReceiverStatus(val RegistrationId: UUID,
                                       val ForwardId: UUID,
                                       val UserId: UUID) : Command(RegistrationId)
