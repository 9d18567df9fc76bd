/*
 * Takes a TuneState value but discards it, passing TuneState.NextPage to the wrapped callback each
 * time it is invoked.
 */
package com.dorsavia.android.ui.composables.bike.tune

import com.dorsavia.android.ui.viewmodels.bikes.tune.TuneState

class EmitUiActionOnValueLambda(private val processUiAction: (TuneState) -> Unit) : (TuneState) -> Unit {
    override fun invoke(action: TuneState) {
        processUiAction(TuneState.NextPage)
    }
}
