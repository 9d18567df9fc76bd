/*
 * Adapts processUiAction into a no-argument callback that sends StatelessActionF each time it is
 * invoked.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2

class SecondaryUiActionLambda(
    private val processUiAction: (BikePageAction2) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        processUiAction(BikePageAction2.StatelessActionF)
    }
}
