/*
 * Wraps a callback as a no-argument function that always sends NavigationEvent.Dismiss when
 * invoked.
 */
package com.dorsavia.android.ui.composables.bike.status

import com.dorsavia.android.ui.viewmodels.bikes.status.NavigationEvent

class BikeStatusActionLambda(private val processUiAction: (NavigationEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction(NavigationEvent.Dismiss)
    }
}
