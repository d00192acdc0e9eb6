/*
 * Holds a forwarded registration as an immutable record: who changed it last, who sent it, which
 * companies send and receive it, its statuses and its assigned users.
 */
package com.dorrolin.ajourdemo.dto

import org.joda.time.DateTime
import java.util.UUID

/**
 * Both statuses default to None, and LatestStatusChangeAt defaults to the clock reading when each
 * instance is built.
 */
data class Forward(
    val Id: UUID,
    val CustomerPropertyId: Int,
    @JvmField val LatestStatusChangeBy: UUID,
    @JvmField val RegistrationId: UUID,
    @JvmField val CurrentStatus: RegistrationStatus = RegistrationStatus.None,
    @JvmField val OverruledStatus: RegistrationStatus = RegistrationStatus.None,
    @JvmField val SenderUserId: UUID,
    @JvmField val SenderCompanyId: Int,
    @JvmField val ReceivingCompanyId: Int,
    @JvmField val Assignees: List<ForwardUser>,
    val LatestStatusChangeAt: DateTime = DateTime.now()
)
