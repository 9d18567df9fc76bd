/*
 * Reruns NewVersionInfo on the captured screen with the firmware bundle held since construction,
 * so a restart redraws that same bundle.
 */
package com.dorsavia.android.ui.composables.bike.status.firmware

import androidx.compose.runtime.Composer
import c0.c_2
import app.bike.BikeModels.BikeFirmwareBundle

// Restarts NewVersionInfo when its recompose scope is invalidated.
internal class BundleRecomposeLambda(
    private val receiver: BikeFirmwareScreen,
    private val bundle: BikeFirmwareBundle,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The flags argument goes unused, and the captured changed value is passed with bit 0 set,
        // so 6 becomes 7.
        receiver.NewVersionInfo(bundle, composer, c_2.g0(changed or 1))
    }
}
