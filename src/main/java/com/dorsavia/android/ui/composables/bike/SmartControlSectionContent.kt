/*
 * Packages the smart control screen's ActionButtons call: the button and progress flags, the
 * current ActivityState, the config supplier and the action callback are captured when built and
 * passed along with the caller's composer.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.Composer
import app.bike.ActivityState
import app.bike.BikeModels
import compose.ComposeRuntimeHelpers.updateChangedFlags
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlAction

internal class SmartControlSectionContent(
    private val smartControlScreen: SmartControlScreen,
    private val isUpdateButtonEnabled: Boolean,
    private val isUpdatingSmartControl: Boolean,
    private val isDeactivatingSmartControl: Boolean,
    private val smartControlStatus: ActivityState,
    private val getConfig: () -> BikeModels,
    private val processUiAction: (SmartControlAction) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * getConfig is handed on as a function rather than a BikeModels value, so any config read
     * happens inside ActionButtons, not here; changed gets its lowest bit set, e.g. 2 becomes 3.
     */
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) = smartControlScreen.ActionButtons(
        updateButtonEnabled = isUpdateButtonEnabled,
        isUpdatingSmartControl = isUpdatingSmartControl,
        isDeactivatingSmartControl = isDeactivatingSmartControl,
        smartControlStatus = smartControlStatus,
        getConfig = getConfig,
        processUiAction = processUiAction,
        composer = p1,
        changed = updateChangedFlags(changed or 1),
    )
}
