/*
 * Sender-side counterpart of the receiver status change, with the same four values and
 * RegistrationId passed to the Command constructor.
 */
package com.dorrolin.ajourdemo.commandhandling

import com.dorrolin.ajourdemo.dto.RegistrationStatus

import java.util.UUID

data class ChangeForwardSenderStatus(val RegistrationId: UUID,
                                        val ForwardId: UUID,
                                        val DesiredState: RegistrationStatus,
                                        val UserId: UUID
) : Command(RegistrationId)
