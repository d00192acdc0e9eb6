/*
 * Mirrors the dto Forward as it arrives in a sync request, with mutable fields and the timestamp
 * kept as text; mapToModel turns it into the dto record.
 */
package com.dorrolin.ajourdemo.sync.request.model

import com.dorrolin.ajourdemo.dto.RegistrationStatus
import org.joda.time.DateTime
import java.util.UUID

data class Forward(
    var ForwardId : UUID,
    var LatestStatusChangeBy : UUID,
    var RegistrationId : UUID,
    var CurrentStatus : RegistrationStatus,
    var OverruledStatus : RegistrationStatus,
    var SenderUserId : UUID,
    var SenderCompanyId : Int,
    var ReceivingCompanyId : Int,
    var Assignees : List<ForwardUser>,
    var LatestStatusChangeAt : String
){
    /**
     * Copies each field by name and adds the caller's customerPropertyId, which the request does
     * not carry. It converts every assignee into a dto ForwardUser and parses the timestamp with
     * DateTime.parse, which throws IllegalArgumentException if the text is not an ISO date-time.
     */
    fun mapToModel(customerPropertyId: Int): com.dorrolin.ajourdemo.dto.Forward {
        return com.dorrolin.ajourdemo.dto.Forward(
            Id = ForwardId,
            CustomerPropertyId = customerPropertyId,
            LatestStatusChangeBy = LatestStatusChangeBy,
            RegistrationId = RegistrationId,
            CurrentStatus = CurrentStatus,
            OverruledStatus = OverruledStatus,
            SenderUserId = SenderUserId,
            SenderCompanyId = SenderCompanyId,
            ReceivingCompanyId = ReceivingCompanyId,
            Assignees = Assignees.map { x->com.dorrolin.ajourdemo.dto.ForwardUser(forwardId = x.ForwardId, userId = x.UserId) },
            LatestStatusChangeAt = DateTime.parse(LatestStatusChangeAt)
        )
    }
}
