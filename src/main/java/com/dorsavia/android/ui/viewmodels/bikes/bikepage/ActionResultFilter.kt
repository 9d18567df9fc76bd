/*
 * Passes to the wrapped collector only the emitted values that are BikeDetailsState instances,
 * silently dropping all others.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import kotlinx.coroutines.flow.FlowCollector

class ActionResultFilter<T : Any>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is BikeDetailsState) {
            downstream.emit(value)
        }
    }
}
