/*
 * Maps each list of bikes from the source flow to their trimmed serial numbers and emits one list
 * for each source list, in order. An empty list yields an empty list.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScannedBikeNamesFlow(private val source: Flow<List<Bike>>) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        val scannedBikeNamesCollector = ScannedBikeNamesCollector(collector = collector)
        source.collect(scannedBikeNamesCollector)
    }

    private class ScannedBikeNamesCollector(
        private val collector: FlowCollector<List<String>>,
    ) : FlowCollector<List<Bike>> {
        override suspend fun emit(value: List<Bike>) {
            // The values are serial numbers, not display names, with surrounding whitespace
            // removed.
            val scannedBikeNames = value.map { it.serialNumber.trim() }
            collector.emit(scannedBikeNames)
        }
    }
}
