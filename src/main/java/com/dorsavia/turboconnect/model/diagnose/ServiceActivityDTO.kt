/*
 * Decoded page of service activity entries, plus conversion of one entry to ServiceActivity.
 */
package com.dorsavia.turboconnect.model.diagnose

import com.dorsavia.turboconnect.pubsub.ServiceActivity
import kotlinx.serialization.Serializable

@Serializable
data class ServiceActivityDTO(
    val content: List<ServiceActivityContentDTO>,
    val totalPages: Int,
    val number: Int
)

/**
 * Check isValid first, because the non-null assertions throw on a null field.
 */
fun ServiceActivityContentDTO.toServiceActivity(): ServiceActivity {
    return ServiceActivity(
        userAction = this.userAction!!,
        name = this.name!!
    )
}
