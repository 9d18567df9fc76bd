/*
 * Sends BikeSettingsAction.ReloadBikeAction to processUiAction on each click, with nothing else
 * captured.
 */
package com.dorsavia.android.ui.composables.bike

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction

internal class SettingsResetClickHandler(
    private val processUiAction: (BikeSettingsAction) -> Unit,
) : Function0<Unit> {
    override fun invoke() = processUiAction(BikeSettingsAction.ReloadBikeAction)
}
