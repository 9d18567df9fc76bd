/*
 * Events carrying firmware bundle results: bundles grouped by status, a loading marker and a
 * dismissal.
 */
package com.dorsavia.android.ui.viewmodels.bikes.firmware

import app.bike.BikeModels.BikeFirmwareBundle
import app.bike.BikeModels.ReleaseStage

sealed interface BikeFirmwareBundlesEvent {
    /**
     * Keys are bundle statuses, and a null key collects bundles that have no status.
     */
    data class AvailableBundles(
        val bundles: Map<ReleaseStage?, List<BikeFirmwareBundle>>,
    ) : BikeFirmwareBundlesEvent

    object Loading : BikeFirmwareBundlesEvent

    object Dismissed : BikeFirmwareBundlesEvent
}
