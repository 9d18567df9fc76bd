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

/**
 * The in-memory bike of a stored row: the same values, the source column under its model name.
 */
fun BikeEntity.toBike(): Bike = Bike(
    source = bikeSource,
    uuid = uuid,
    serialNumber = serialNumber,
    behaviors = behaviors,
    isSelected = isSelected,
    userDefinedName = userDefinedName,
    autoRideRecordingEnabled = autoRideRecordingEnabled,
    isPreferred = isPreferred,
    photoUrl = photoUrl,
    model = model,
    isRegistered = isRegistered,
    isRegisteredToCurrentUser = isRegisteredToCurrentUser,
    isEBike = isEBike,
    id = id,
    displayScreenType = displayScreenType,
    isAutoUnlockEnabled = isAutoUnlockEnabled,
    purchaseDate = purchaseDate,
    isSecondHand = isSecondHand,
    isCompanionDeviceAssociationEnabled = isCompanionDeviceAssociationEnabled,
    hmiVersion = hmiVersion,
)
