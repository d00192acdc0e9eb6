/*
 * Describes forwarding a registration under NewForwardId from SenderId to the listed receivers;
 * RegistrationId is passed to Command.
 */
package com.dorrolin.ajourdemo.commandhandling

import java.util.UUID

data class ForwardRegistration(val RegistrationId: UUID,
                               val NewForwardId: UUID,
                               val SenderId: UUID,
                               val ForwardReceiverIds: List<UUID>) : Command(RegistrationId)
