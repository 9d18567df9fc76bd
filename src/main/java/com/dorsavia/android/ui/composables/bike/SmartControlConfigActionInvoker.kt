/*
 * A callback that reads getConfig only when it is invoked and sends the result, even null, to
 * processUiAction inside SmartControlAction.UpdateSmartControl.
 */
package com.dorsavia.android.ui.composables.bike

import app.bike.BikeModels
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlAction

class SmartControlConfigActionInvoker(
    private val getConfig: () -> BikeModels?,
    private val processUiAction: (SmartControlAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        processUiAction(SmartControlAction.UpdateSmartControl(getConfig()))
    }
}
