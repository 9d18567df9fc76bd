/*
 * Holds a bike's display name, optional avatar, battery used and primary assist level.
 */
package com.dorsavia.android.ui.viewmodels

import app.bike.AssistLevel

data class BikeInfo(
    val bikeName: String,
    val bikeAvatar: String?,
    val batteryUsed: Int?,
    val primaryMode: AssistLevel?,
)
