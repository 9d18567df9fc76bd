/*
 * Function object that, when invoked, sends PinAction.PinReset to the supplied action handler.
 */
package com.dorsavia.android.ui.composables.pin

import com.dorsavia.android.ui.viewmodels.bikes.PinAction

class BackClickHandler(private val processUiAction: (PinAction) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction(PinAction.PinReset)
    }
}
