/*
 * Narrows the Any-typed output of BikeSelectionMapFlow to MyBikesScreenResult values. Matches pass
 * through in order, and everything else is silently dropped, such as the Unit emitted on success.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceFlow2(
    private val upstream: BikeSelectionMapFlow
) : Flow<MyBikesScreenResult> {
    override suspend fun collect(collector: FlowCollector<MyBikesScreenResult>) {
        upstream.collect(
            FilterIsInstanceCollector(
                collector
            )
        )
    }

    class FilterIsInstanceCollector(
        private val collector: FlowCollector<MyBikesScreenResult>
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            if (value is MyBikesScreenResult) {
                collector.emit(value)
            }
        }
    }
}
