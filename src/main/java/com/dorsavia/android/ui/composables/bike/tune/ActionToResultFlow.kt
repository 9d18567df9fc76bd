/*
 * Callback that, when invoked, hands TuneState.NextPage to the supplied processUiAction handler.
 */
package com.dorsavia.android.ui.composables.bike.tune

import com.dorsavia.android.ui.viewmodels.bikes.tune.TuneState

class ActionToResultFlow(private val processUiAction: (TuneState) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction.invoke(TuneState.NextPage)
    }
}
