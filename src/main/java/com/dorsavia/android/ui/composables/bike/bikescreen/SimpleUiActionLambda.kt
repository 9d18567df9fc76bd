/*
 * Wraps processUiAction as a Function0, and every call forwards the single StatelessActionF action
 * with no extra data.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2

class SimpleUiActionLambda(
    private val processUiAction: (BikePageAction2) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        processUiAction(BikePageAction2.StatelessActionF)
    }

}
