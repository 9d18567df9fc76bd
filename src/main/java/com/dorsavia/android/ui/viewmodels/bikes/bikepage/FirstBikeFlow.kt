/*
 * Narrows each list of bikes from upstream to its first bike. On a Kotlin collection, first()
 * throws NoSuchElementException when it is empty, which then fails the collection of this flow.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.MappedBikeFlow2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FirstBikeFlow(private val upstream: MappedBikeFlow2) : Flow<Bike> {
    override suspend fun collect(collector: FlowCollector<Bike>) {
        upstream.collect { bikes ->
            collector.emit(
                bikes.first()
            )
        }
    }
}
