/*
 * A no-argument callback that sends Back to the action handler on each call and holds no state
 * beyond that handler.
 */
package com.dorsavia.android.ui.composables.bike.status.firmware

import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction

internal class UnitActionLambda(
    private val processUiAction: (BikeFirmwareAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        processUiAction.invoke(BikeFirmwareAction.Back)
    }
}
