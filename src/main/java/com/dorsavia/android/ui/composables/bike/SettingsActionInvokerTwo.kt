/*
 * A zero-argument callback that sends BikeSettingsAction.DeleteBikeCancelled to processUiAction
 * every time it runs.
 */
package com.dorsavia.android.ui.composables.bike

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction

class SettingsActionInvokerTwo(private val processUiAction: (BikeSettingsAction) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction(BikeSettingsAction.DeleteBikeCancelled)
    }
}
