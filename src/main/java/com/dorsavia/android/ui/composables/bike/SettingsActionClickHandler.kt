/*
 * Forwards a close click as BikeSettingsAction.ClosePageAction to processUiAction; it holds no
 * state besides that callback.
 */
package com.dorsavia.android.ui.composables.bike

import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction

internal class SettingsActionClickHandler(
    private val processUiAction: (BikeSettingsAction) -> Unit,
) : Function0<Unit> {
    override fun invoke() = processUiAction(BikeSettingsAction.ClosePageAction)
}
