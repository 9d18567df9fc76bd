package com.dorsavia.networking.registration.model

import kotlinx.serialization.Serializable

/** What the registration service knows of a serial number. */
@Serializable
data class BikesBySerialNumberResponse(
    val serialNumberIsValid: Boolean,
    val specializedBikes: List<BrsBikeBySerialNumber> = emptyList()
)

/** A bike of the registration service, with its registration state. */
@Serializable
data class BrsBikeBySerialNumber(
    val id: String,
    val bikeUuid: String,
    val serialNumber: String? = null,
    val model: String? = null,
    val photoUrl: String? = null,
    val isEBike: Boolean = false,
    val isRegistered: Boolean = false,
    val isRegisteredToCurrentUser: Boolean = false
)

/** Registers a bike to the signed-in user from the given date (yyyy-MM-dd). */
@Serializable
data class BikeRegistrationBody(
    val bikeId: String,
    val date: String
)

/** The signed-in user's registrations. */
@Serializable
data class RegisteredBikesResponse(
    val allBikes: List<RegisteredBike> = emptyList()
)

/** One registration: its own id and the registered bike's uuid. */
@Serializable
data class RegisteredBike(
    val id: String,
    val bikeUuid: String
)
