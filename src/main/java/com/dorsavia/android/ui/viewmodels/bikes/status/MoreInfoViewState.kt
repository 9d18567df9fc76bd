/*
 * Holds an immutable snapshot of the bike details shown in a more-info view, with default values
 * for the time before any data arrives.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import app.bike.Resource
import com.dorsavia.android.utils.SpeedUnit

/**
 * Every Resource field starts as Resource.Loading, cardVisibility starts as null rather than true
 * or false, and speed defaults to kilometres per hour; copy() replaces one field at a time.
 */
data class MoreInfoViewState(
    val bikeName: String = "",
    val cardVisibility: Boolean? = null,
    val hasBatteryExtender: Boolean = false,
    val batteryPrimarySerialNumber: Resource<String> = Resource.Loading,
    val batteryExtenderSerialNumber: Resource<String> = Resource.Loading,
    val batteryExtenderMaxCapacity: Resource<Int> = Resource.Loading,
    val motorSerialNumber: Resource<String> = Resource.Loading,
    val motorSpeedLimit: MotorSpeedLimitInfo = MotorSpeedLimitInfo(),
    val displaySerialNumber: Resource<String> = Resource.Loading,
    val displayHardwareNumber: Resource<String> = Resource.Loading,
    val unitOfSpeed: SpeedUnit = SpeedUnit.KilometersPerHour,
)
