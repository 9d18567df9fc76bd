/*
 * Holds one bike's stored attributes as an immutable value. displayName is computed once from the
 * nullable naming fields when the instance is built.
 */
package com.dorsavia.bikes.database

import app.bike.BikeCommand
import app.bike.ScreenWidth

data class Bike(
		val source: Int,
		val uuid: String,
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
		val id: String,
		val displayScreenType: ScreenWidth?,
		val isAutoUnlockEnabled: Boolean,
		val purchaseDate: String?,
		val isSecondHand: Boolean?,
		val isCompanionDeviceAssociationEnabled: Boolean,
		val hmiVersion: String?
) {
	/**
	 * Falls back from userDefinedName to model, then to an empty string. Because it is declared in
	 * the body, it is not part of equals, hashCode or toString.
	 */
	val displayName: String = userDefinedName ?: model ?: ""
}
