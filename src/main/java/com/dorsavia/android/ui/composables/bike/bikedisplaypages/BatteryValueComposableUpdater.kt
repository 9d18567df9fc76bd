/*
 * Re-runs the batteryMetric composable with the captured battery value and change flags, in the
 * (Composer, Int) callback shape.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.runtime.Composer
import compose.ComposeRuntimeHelpers

class BatteryValueComposableUpdater(
    private val batteryValue: String,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, unused: Int) {
        com.dorsavia.android.ui.composables.bike.bikedisplaypages.batteryMetric(
            batteryValue,
            composer,
            ComposeRuntimeHelpers.updateChangedFlags(changed or 1)
        )
    }
}
