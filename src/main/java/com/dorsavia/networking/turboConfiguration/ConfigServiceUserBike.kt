package com.dorsavia.networking.turboConfiguration

import kotlinx.serialization.Serializable

/**
 * One bike of the user's context in the configuration service.
 */
@Serializable
data class ConfigServiceUserBike(
    val serialNumber: String,
    val uuid: String,
    val goal: String? = null,
    val id: String,
    val isEBike: Boolean,
    val userDefinedName: String? = null,
    val photoUrl: String? = null,
    val model: String? = null
)

/**
 * The user's context as the configuration service sends it: the user's bikes.
 */
@Serializable
data class ConfigServiceUserContext(
    val bikeList: List<ConfigServiceUserBike> = emptyList(),
    val versionHeader: String? = null
)

/**
 * The user's context as written back to the configuration service; the whole bike list each time.
 */
@Serializable
data class ConfigServiceUserContextRequestBody(
    val bikeList: List<ConfigServiceUserBike>
)
