/*
 * Function object without arguments that forwards TuneState.NextPage to the wrapped callback on
 * every call.
 */
package com.dorsavia.android.ui.composables.bike.tune

import com.dorsavia.android.ui.viewmodels.bikes.tune.TuneState

class EmitUiActionLambda(private val processUiAction: (TuneState) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction(TuneState.NextPage)
    }
}
