/*
 * Forwards a switch toggle to processUiAction as DischargeRangeExtenderFirstChecked carrying the
 * new checked value, one action per toggle.
 */
package com.dorsavia.android.ui.composables.bike

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction

class SwitchChangeHandler constructor(
    private val processUiAction: (BikeSettingsAction) -> Unit,
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        this.processUiAction.invoke(BikeSettingsAction.DischargeRangeExtenderFirstChecked(checked))
    }
}
