/*
 * A callback that builds BikeSettingsAction.LaunchSystemSettings from the captured Context and
 * sends it to processUiAction each time it runs.
 */
package com.dorsavia.android.ui.composables.bike

import android.content.Context
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction

class SettingsContextActionInvoker(
    private val processUiAction: (BikeSettingsAction) -> Unit,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        processUiAction(BikeSettingsAction.LaunchSystemSettings(context))
    }
}
