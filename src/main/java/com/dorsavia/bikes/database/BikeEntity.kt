package com.dorsavia.bikes.database

import app.bike.BikeCommand
import app.bike.ScreenWidth

/**
 * Full stored bike row; bikeSource is a raw Int and the nullable fields may be absent. The
 * parameters stand in the order that the DAO's readers pass them.
 */
data class BikeEntity(
    val bikeSource: Int,
    val displayScreenType: ScreenWidth?,
    val isSecondHand: Boolean?,
    val uuid: String,
    val id: String,
    val serialNumber: String,
    val userDefinedName: String?,
    val photoUrl: String?,
    val model: String?,
    val purchaseDate: String?,
    val hmiVersion: String?,
    val behaviors: Set<BikeCommand>,
    val isSelected: Boolean,
    val autoRideRecordingEnabled: Boolean,
    val isPreferred: Boolean,
    val isRegistered: Boolean,
    val isRegisteredToCurrentUser: Boolean,
    val isEBike: Boolean,
    val isCompanionDeviceAssociationEnabled: Boolean,
    val isAutoUnlockEnabled: Boolean
)
