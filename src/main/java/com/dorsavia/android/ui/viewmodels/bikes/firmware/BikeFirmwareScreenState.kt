package com.dorsavia.android.ui.viewmodels.bikes.firmware

import app.bike.BikeModels.BikeFirmwareBundle
import app.bike.Resource
import com.dorsavia.bikes.database.BikeConnectionState

/**
 * A null field means its stream has not emitted yet, which is different from false.
 */
data class BikeFirmwareScreenState(
    val selectedBundle: SelectedBundle? = null,
    val connectionState: BikeConnectionState? = null,
    val hasNetworkConnection: Boolean? = null,
    val isBikeCharging: Boolean? = null,
    val isBikeLowBattery: Boolean? = null,
    val isPhoneLowBattery: Boolean? = null,
    val bundles: Resource<List<BikeFirmwareBundle>> = Resource.Loading,
)

/** The bundles are still being read from the connected bike: the screen's component rows show a spinner. */
val BikeFirmwareScreenState.isBikeConnecting: Boolean
    get() = bundles is Resource.Loading && connectionState is BikeConnectionState.Connected
