/*
 * Holds one bike error record, its user and service follow-up fields, as a kotlinx-serializable
 * data class in which every property is nullable.
 */
package com.dorsavia.turboconnect.model.diagnose

import com.dorsavia.turboconnect.util.serializers.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * The timestamp property names DateSerializer because kotlinx.serialization has no built-in
 * serializer for java.util.Date.
 */
@Serializable
data class BikeErrorDTO(
    val bikeSettingsId: Long?,
    val bikeSN: String?,
    val errorName: String?,
    val component: String?,
    val errorCode: Long?,
    val details: String?,
    val description: String?,

    val userAction: String?,
    val satisfaction: String?,
    val userActionText: String?,
    val comment: String?,
    val resolution: String?,
    val resolved: Boolean?,

    @Serializable(with = DateSerializer::class) val timestamp: Date?,
    val serviceAction: String?
)
