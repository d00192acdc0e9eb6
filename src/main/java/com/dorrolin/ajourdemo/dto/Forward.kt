package com.dorrolin.ajourdemo.dto

import org.joda.time.DateTime
import java.util.UUID

/**
 * Omitted statuses default to None; an omitted LatestStatusChangeAt takes the current time when
 * the instance is built.
 */
data class Forward(
    val Id: UUID,
    val CustomerPropertyId: Int,
    val LatestStatusChangeBy: UUID,
    val RegistrationId: UUID,
    val CurrentStatus: RegistrationStatus = RegistrationStatus.None,
    val OverruledStatus: RegistrationStatus = RegistrationStatus.None,
    val SenderUserId: UUID,
    val SenderCompanyId: Int,
    val ReceivingCompanyId: Int,
    val Assignees: List<ForwardUser>,
    val LatestStatusChangeAt: DateTime = DateTime.now()
)
