/*
 * Captures the arguments of a StealthMode call so it can be replayed as a (Composer, Int)
 * function. On each replay it redraws the stealth mode row with the same renderer, setting,
 * enabled flag and callback.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsEvent
import com.dorsavia.design.components.list.ListItemRenderer
import app.bike.Resource

class StealthModeLambda(
    private val screen: BikeDisplaySettingsScreen,
    private val listItems: ListItemRenderer,
    private val stealthModeSetting: Resource<Boolean>,
    private val isEnabled: Boolean,
    private val processUiAction: (BikeDisplaySettingsEvent) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {
    /**
     * The force argument goes unused. The captured changed value is ORed with 1 and passed through
     * updateChangedFlags, so every replay uses the same adjusted flags.
     */
    override fun invoke(composer: Composer, force: Int) {
        screen.StealthMode(
            listItems,
            stealthModeSetting,
            isEnabled,
            processUiAction,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
