/*
 * A zero-argument callback that sends SmartControlAction.ClearAction to processUiAction each time
 * it is invoked.
 */
package com.dorsavia.android.ui.composables.bike

import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlAction

class SmartControlActionInvokerOne(private val processUiAction: (SmartControlAction) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction(SmartControlAction.ClearAction)
    }
}
