/*
 * Composable content callback that redraws the bike name field by passing the captured bike,
 * rename state and action handler to screen.BikeNameField along with the composer it receives.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.Composer
import composeruntime.ComposeRuntimeHelpers
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction
import com.dorsavia.android.ui.viewmodels.bikes.settings.RenameBikeState
import com.dorsavia.bikes.database.Bike

/**
 * A lambda expression that recomposes the bike name field.
 */
class BikeSettingsContent(
    private val screen: BikeSettingsScreen,
    private val bike: Bike,
    private val renameBike: RenameBikeState,
    private val processUiAction: (BikeSettingsAction) -> Unit,
    private val changed: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        // The p2 argument is ignored; the captured flags get bit 0x1 set (4 becomes 5) before
        // going through updateChangedFlags.
        screen.BikeNameField(bike, renameBike, processUiAction, p1, ComposeRuntimeHelpers.updateChangedFlags(changed or 0x1))
    }
}
