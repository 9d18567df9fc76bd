/*
 * Adapts a three-String callback to the screen's action handler: whatever strings arrive, each
 * call dispatches OpenStoreFinder and nothing else.
 */
package com.dorsavia.android.ui.composables.bike.status.firmware

import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction

internal class IgnoreArgsLambda(
    private val processUiAction: (BikeFirmwareAction) -> Unit,
) : Function3<String, String, String, Unit> {
    override fun invoke(first: String, second: String, third: String) {
        processUiAction.invoke(BikeFirmwareAction.OpenStoreFinder)
    }
}
