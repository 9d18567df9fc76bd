package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.bikes.BikeScreenAction

// Sends the first bike screen action to the given handler.
class ProcessUiActionLambda2(private val processUiAction: (BikeScreenAction) -> Unit) : () -> Unit {
    /**
     * Each call sends FirstAction and nothing else, whatever the screen state.
     */
    override fun invoke() = processUiAction(BikeScreenAction.FirstAction)
}
