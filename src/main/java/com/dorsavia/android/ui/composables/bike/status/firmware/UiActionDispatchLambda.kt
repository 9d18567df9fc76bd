/*
 * A parameterless callback that sends Load to the action handler; every call dispatches the same
 * action, so repeated calls send repeated loads.
 */
package com.dorsavia.android.ui.composables.bike.status.firmware

import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction

internal class UiActionDispatchLambda(
    private val processUiAction: (BikeFirmwareAction) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        processUiAction.invoke(BikeFirmwareAction.Load)
    }
}
