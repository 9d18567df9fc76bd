/*
 * Composable content callback for the ride time section: it passes the captured active flag,
 * duration state, action handler and support level text to screen.RideTimeSection with the
 * composer.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.Composer
import composeruntime.ComposeRuntimeHelpers
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlAction
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlViewState

// A lambda expression implementing (Composer?, Int) -> Unit interface
class SmartControlDurationContent(
    private val screen: SmartControlScreen,
    private val isSelectedTypeActive: Boolean?,
    private val durationSmartControl: SmartControlViewState.DurationSmartControl,
    private val processUiAction: (SmartControlAction) -> Unit,
    private val supportLevel: String,
    private val changed: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        // isSelectedTypeActive may be null and is passed on unchanged; p2 is ignored and the
        // captured flags get bit 0x1 set.
        screen.RideTimeSection(isSelectedTypeActive, durationSmartControl, processUiAction, supportLevel, p1, ComposeRuntimeHelpers.updateChangedFlags(changed or 0x1))
    }
}
