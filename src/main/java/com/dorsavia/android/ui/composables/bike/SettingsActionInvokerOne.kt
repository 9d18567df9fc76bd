/*
 * A zero-argument callback that sends BikeSettingsAction.DeleteBikeCancelled to processUiAction
 * each time it is invoked.
 */
package com.dorsavia.android.ui.composables.bike

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction

class SettingsActionInvokerOne(private val processUiAction: (BikeSettingsAction) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction(BikeSettingsAction.DeleteBikeCancelled)
    }
}
