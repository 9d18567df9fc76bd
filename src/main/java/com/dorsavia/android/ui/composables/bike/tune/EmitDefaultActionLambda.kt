/*
 * Adapts processUiAction into a no-argument function that, on every call, requests navigation to
 * acceleration sensitivity with a single-knob target.
 */
package com.dorsavia.android.ui.composables.bike.tune

import com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneAction

class EmitDefaultActionLambda(private val processUiAction: (BikeTuneAction) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction(
            BikeTuneAction.NavigateToAccelerationSensitivity(
                BikeTuneAction.KnobTarget.SingleKnobTarget
            )
        )
    }
}
