/*
 * Holds the bike, connection state, rename state, auto-start availability, switch state and action
 * callback, and on each invoke passes them to BikeSettingsScreen.SettingsContent so the settings
 * body can be drawn again from the same inputs. Only the Composer differs between calls.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsSwitchState
import com.dorsavia.android.ui.viewmodels.bikes.settings.RenameBikeState
import com.dorsavia.bikes.database.Bike
import composeutil.ComposeRuntimeHelpers

class BikeSettingsContentWrapper constructor(
    private val screen: BikeSettingsScreen,
    private val bike: Bike,
    private val isBikeConnected: Boolean,
    private val renameBike: RenameBikeState,
    private val autoStartAvailable: Boolean,
    private val switchState: BikeSettingsSwitchState,
    private val processUiAction: (BikeSettingsAction) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The flags passed on are the stored ones with bit 0 set and run through
        // updateChangedFlags. The invoke parameter named changed is not consulted.
        screen.SettingsContent(
            bike = this.bike, isBikeConnected = this.isBikeConnected, renameBike = this.renameBike, autoStartAvailable = this.autoStartAvailable, switchState = this.switchState, processUiAction = this.processUiAction, composer = composer, changed = ComposeRuntimeHelpers.updateChangedFlags(this.changed or 1)
        )
    }
}
