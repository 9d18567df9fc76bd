/*
 * No-argument click handler that sends the fixed BikePageAction.Event action to processUiAction
 * each time it runs.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction

internal class ProcessBikePageEventLambda(
    private val processUiAction: (BikePageAction) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        processUiAction.invoke(BikePageAction.Event)
    }
}
