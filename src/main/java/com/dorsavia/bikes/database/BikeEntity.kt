package com.dorsavia.bikes.database

import app.bike.BikeCommand
import app.bike.ScreenWidth

/**
 * Full stored bike row; bikeSource is a raw Int and the nullable fields may be absent.
 */
data class BikeEntity(
    val uuid: String,
    val id: String,
    val serialNumber: String,
    val behaviors: Set<BikeCommand>,
    val isSelected: Boolean,
    val userDefinedName: String?,
    val autoRideRecordingEnabled: Boolean,
    val isPreferred: Boolean,
    val photoUrl: String?,
    val model: String?,
    val isRegistered: Boolean,
    val isRegisteredToCurrentUser: Boolean,
    val isEBike: Boolean,
    val bikeSource: Int,
    val purchaseDate: String?,
    val isSecondHand: Boolean?,
    val displayScreenType: ScreenWidth?,
    val isCompanionDeviceAssociationEnabled: Boolean,
    val isAutoUnlockEnabled: Boolean,
    val hmiVersion: String?
)
