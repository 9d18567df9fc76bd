/*
 * Pairs a non-null firmware bundle with two flags about updating it.
 */
package com.dorsavia.android.ui.viewmodels.bikes.firmware

import app.bike.BikeModels.BikeFirmwareBundle

data class SelectedBundle(
    val bundle: BikeFirmwareBundle,
    val hasUpdate: Boolean,
    val canUserPerformUpdate: Boolean,
)
