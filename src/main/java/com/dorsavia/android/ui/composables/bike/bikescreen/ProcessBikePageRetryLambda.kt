/*
 * No-argument click handler that sends the fixed BikePageAction2.Retry action to processUiAction
 * each time it runs.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2

internal class ProcessBikePageRetryLambda(
    private val processUiAction: (BikePageAction2) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        processUiAction.invoke(BikePageAction2.Retry)
    }
}
