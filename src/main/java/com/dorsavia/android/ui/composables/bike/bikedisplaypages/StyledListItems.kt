/*
 * Draws the brightness section, then the stealth mode section, for the bike display settings list.
 * It is passed as a function that takes the list renderer, the composer and the flags. View state,
 * callback, enabled flag and packed flags are fixed at construction.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsEvent
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.DisplaySettingsState
import com.dorsavia.design.components.list.ListItemRenderer
import app.bike.Resource

class StyledListItems(
    private val viewState: DisplaySettingsState,
    private val processUiAction: (BikeDisplaySettingsEvent) -> Unit,
    private val dirty: Int,
    private val isEnabled: Boolean
) : (ListItemRenderer, Composer, Int) -> Unit {
    /**
     * The incoming changed value is not used; both calls derive their flags from the captured
     * dirty.
     */
    override fun invoke(
        listItems: ListItemRenderer,
        composer: Composer,
        changed: Int
    ) {
        // For example, a dirty of 0x80 shifts to 0x10, masks to 0x10 and ORs to 0x198.
        BikeDisplaySettingsScreen.BrightnessSection(
            viewState.brightnessSetting,
            processUiAction,
            composer,
            dirty shr 0x3 and 0x70 or 0x188
        )

        // Stealth mode is left out while its setting is still loading
        if (viewState.stealthModeSetting !is Resource.Loading) {
            // For the same dirty of 0x80, the flags here become 0x400 after the shift and mask,
            // and 0x6408 after the OR.
            BikeDisplaySettingsScreen.StealthMode(
                listItems,
                viewState.stealthModeSetting,
                isEnabled,
                processUiAction,
                composer,
                dirty shl 0x3 and 0x1c00 or 0x6008
            )
        }
    }
}
