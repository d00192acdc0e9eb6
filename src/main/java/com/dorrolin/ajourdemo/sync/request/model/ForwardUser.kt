/*
 * Assignee link from a sync request, declaring UserId before ForwardId, unlike the dto.
 */
package com.dorrolin.ajourdemo.sync.request.model

import java.util.UUID

data class ForwardUser(
    val UserId: UUID,
    val ForwardId: UUID
)
