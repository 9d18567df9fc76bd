/*
 * A checked-state callback that wraps the new Boolean in BikeSettingsAction.RemoteBeeperChecked
 * and passes it to processUiAction.
 */
package com.dorsavia.android.ui.composables.bike

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction

class SettingsBooleanActionInvoker(private val processUiAction: (BikeSettingsAction) -> Unit) :
    (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        processUiAction(BikeSettingsAction.RemoteBeeperChecked(isChecked))
    }
}
