/*
 * Carries bike attributes for kotlinx.serialization, with every property nullable and none given a
 * default.
 */
package com.dorsavia.turboconnect.model.ota

import kotlinx.serialization.Serializable

/**
 * The generated serializer maps each property to a key of the same name.
 */
@Serializable
data class BikeDataDTO(
    val wheelCirc: Int?,
    val agileId: String?,
    val type: String?,
    val modelYear: String?,
    val bomId: Int?,
    val speedLimit: String?,
    val model: String?,
    val stolen: Boolean?,
    val sku: String?,
    val name: String?,
    val serialNumber: String?
)
