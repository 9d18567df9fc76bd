/*
 * A recomposition entry point that calls receiver.BikeDialogs again with the captured dialog
 * state, bike and action handler. The captured changed flags get bit 0 set and pass through
 * updateChangedFlags. The force argument is ignored.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction
import com.dorsavia.android.ui.viewmodels.bikes.settings.SettingsEvent
import com.dorsavia.bikes.database.Bike
import composeutil.ComposeRuntimeHelpers

class SettingsScreenWrapper(
    private val receiver: BikeSettingsScreen,
    private val dialogState: SettingsEvent,
    private val bike: Bike,
    private val processUiAction: (BikeSettingsAction) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        receiver.BikeDialogs(
            dialogState,
            bike,
            processUiAction,
            composer,
            ComposeRuntimeHelpers.updateChangedFlags(changed or 1)
        )
    }
}
