/*
 * Composable content callback that draws ride statistics for distance-based smart control by
 * handing the captured distance state, action handler and support level text to screen.RideStats.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.Composer
import composeruntime.ComposeRuntimeHelpers
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlAction
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlViewState

// A lambda expression implementing (Composer?, Int) -> Unit interface
class SmartControlDistanceContent(
    private val screen: SmartControlScreen,
    private val distanceSmartControl: SmartControlViewState.DistanceSmartControl,
    private val processUiAction: (SmartControlAction) -> Unit,
    private val supportLevel: String,
    private val changed: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        // p2 is ignored; the captured flags get bit 0x1 set (0 becomes 1) before
        // updateChangedFlags.
        screen.RideStats(distanceSmartControl, processUiAction, supportLevel, p1, ComposeRuntimeHelpers.updateChangedFlags(changed or 0x1))
    }
}
