/*
 * Intents of the bundle picker: Reset, or BundleSelected carrying the chosen firmware bundle.
 */
package com.dorsavia.android.ui.viewmodels.bikes.firmware

import app.bike.BikeModels

sealed interface BikeFirmwareBundlesAction {

    object Reset : BikeFirmwareBundlesAction
    data class BundleSelected(val bundle: BikeModels.BikeFirmwareBundle) : BikeFirmwareBundlesAction
}
