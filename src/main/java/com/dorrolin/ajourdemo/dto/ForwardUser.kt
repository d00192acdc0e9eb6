/*
 * Links one user to one forward by their UUIDs.
 */
package com.dorrolin.ajourdemo.dto

import java.util.UUID

data class ForwardUser (
    val forwardId : UUID,
    val userId : UUID
        )
