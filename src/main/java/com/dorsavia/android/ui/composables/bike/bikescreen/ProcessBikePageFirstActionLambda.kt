/*
 * No-argument click handler that sends the fixed BikePageAction.FirstAction action to
 * processUiAction each time it runs.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction

internal class ProcessBikePageFirstActionLambda(
    private val processUiAction: (BikePageAction) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        processUiAction.invoke(BikePageAction.FirstAction)
    }
}
