/*
 * Maps each switch change to RemoteKeyVibrationChecked with the new checked state; no bike or
 * context travels with this action.
 */
package com.dorsavia.android.ui.composables.bike

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction

internal class SettingsToggleChangeHandler(
    private val processUiAction: (BikeSettingsAction) -> Unit,
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        processUiAction(BikeSettingsAction.RemoteKeyVibrationChecked(isChecked = p1))
    }
}
