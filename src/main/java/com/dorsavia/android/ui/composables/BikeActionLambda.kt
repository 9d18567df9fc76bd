/*
 * Wraps a BikeScreenAction callback as a no-argument function that always sends
 * BikeScreenAction.ThirdAction.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.bikes.BikeScreenAction

class BikeActionLambda(
    private val processUiAction: (BikeScreenAction) -> Unit
) : Function0<Unit> {
    override operator fun invoke() {
        processUiAction.invoke(BikeScreenAction.ThirdAction)
    }
}
