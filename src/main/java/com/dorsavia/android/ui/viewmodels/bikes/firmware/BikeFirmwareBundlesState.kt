/*
 * Holds firmware bundles grouped by release stage, starting as an empty map.
 */
package com.dorsavia.android.ui.viewmodels.bikes.firmware

import app.bike.BikeModels.BikeFirmwareBundle
import app.bike.BikeModels.ReleaseStage

data class BikeFirmwareBundlesState(
    val availableBundles: Map<ReleaseStage?, List<BikeFirmwareBundle>> = mapOf(),
)
