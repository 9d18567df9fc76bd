/*
 * Holds a subset of a stored bike row, with source kept as a raw Int and without the selection or
 * ride-recording flags.
 */
package com.dorsavia.bikes.database

import app.bike.BikeCommand

data class BikePartialBikeEntity(
    val uuid: String,
    val id: String,
    val serialNumber: String,
    val photoUrl: String?,
    val isEBike: Boolean,
    val model: String?,
    val userDefinedName: String?,
    val source: Int,
    val isRegistered: Boolean,
    val isRegisteredToCurrentUser: Boolean,
    val behaviors: Set<BikeCommand>,
    val isCompanionDeviceAssociationEnabled: Boolean,
    val isAutoUnlockEnabled: Boolean
)
