package com.dorsavia.bikes.database

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each stored bike entity to a Bike via toBike, passing null through so
 * collectors see when no bike is selected.
 */
class SelectedBikeFlow(
    private val upstream: Flow<BikeEntity?>
) : Flow<Bike?> {
    override suspend fun collect(collector: FlowCollector<Bike?>) {
        upstream.collect(SelectedBikeCollector(collector))
    }

    class SelectedBikeCollector<T>(
        private val collector: FlowCollector<Bike?>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The cast is unchecked, so a value that is not a BikeEntity fails here with
            // ClassCastException at emit time.
            val model = value as BikeEntity?
            collector.emit(model?.let { it.toBike() })
        }
    }
}
