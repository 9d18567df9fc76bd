/*
 * Composable content callback for the brightness section: it passes the captured brightness state
 * as the slider state and the captured event handler as the action callback to
 * screen.BrightnessSection, together with the composer it receives.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.runtime.Composer
import composeruntime.ComposeRuntimeHelpers
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsEvent
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BrightnessSettingsState

/**
 * Brightness settings lambda content implementing (Composer?, Int) -> Unit interface.
 */
class BrightnessSettingsContent(
    private val screen: BikeDisplaySettingsScreen,
    private val brightnessSettingsState: BrightnessSettingsState,
    private val processUiAction: (BikeDisplaySettingsEvent) -> Unit,
    private val changed: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        // The p2 argument is not used; the flags sent are the captured changed value with bit 0x1
        // set, so 2 becomes 3.
        screen.BrightnessSection(
            sliderUiState = brightnessSettingsState,
            onUiAction = processUiAction,
            composer = p1,
            changed = ComposeRuntimeHelpers.updateChangedFlags(changed or 0x1)
        )
    }
}
