/*
 * Defines the sealed set of results that BikeFirmwareViewModel2 emits, from its merged background
 * streams and from single user actions. A when over it can be exhaustive because every subtype is
 * declared here.
 */
package com.dorsavia.android.ui.viewmodels.bikes.firmware

import app.bike.BikeModels.BikeFirmwareBundle
import app.bike.Resource

sealed interface BikeFirmwareAction2 {
    object Idle : BikeFirmwareAction2

    data class BikeChargingState(val isCharging: Boolean) : BikeFirmwareAction2

    data class BikeConnectionState(
        val connectionState: com.dorsavia.bikes.database.BikeConnectionState
    ) : BikeFirmwareAction2

    /**
     * Unlike SelectedBundle, the bundle here may be null, so consumers must handle the two flags
     * arriving without a bundle.
     */
    data class SelectedBundleState(
        val bundle: BikeFirmwareBundle?,
        val hasUpdate: Boolean,
        val canUserPerformUpdate: Boolean,
    ) : BikeFirmwareAction2

    data class AvailableBundles(val bundles: Resource<List<BikeFirmwareBundle>>) : BikeFirmwareAction2

    data class ReleaseNotes(val releaseNotesUrl: String) : BikeFirmwareAction2

    data class NetworkStatus(val hasNetworkConnection: Boolean) : BikeFirmwareAction2

    object Checking : BikeFirmwareAction2

    object Dismissed : BikeFirmwareAction2

    data class BikeBatteryCharge(val isBatteryLow: Boolean) : BikeFirmwareAction2

    data class PhoneBatteryCharge(val isBatteryLow: Boolean) : BikeFirmwareAction2
}
