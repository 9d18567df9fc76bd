/*
 * Finds a scanned bike whose name matches a serial number. It starts a scan, then watches the
 * scanner's stream of scanned-bike lists. BikeNameFilterFlow reduces each list to at most one
 * bike, matched with equalsTrimmedIgnoreCase. search returns the first such bike.
 */
package com.dorsavia.turbowrapper

import com.dorsavia.turboconnect.model.Bike
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import com.dorsavia.turbowrapper.util.equalsTrimmedIgnoreCase

class SearchNotPairedBikeCollector(
    private val turboWrapper: TurboWrapperImpl,
    private val serialNumber: String
) {
    suspend fun search(): Bike? {
        turboWrapper.turboScanner.startScan().isFailure

        val bikes = turboWrapper.turboScanner.observeScannedBikes()

        // firstOrNull suspends until a match arrives and then cancels upstream collection. It
        // yields null only if the scanned-bike stream completes without one.
        return BikeNameFilterFlow(bikes, serialNumber).firstOrNull()
    }

    class BikeNameFilterFlow(private val upstream: Flow<List<Bike>>, private val serialNumber: String): Flow<Bike> {
        override suspend fun collect(collector: FlowCollector<Bike>) {
            upstream.collect(BikeNameFilterCollector(collector, serialNumber))
        }

        class BikeNameFilterCollector(
            private val collector: FlowCollector<Bike>, private val serialNumber: String
        ) : FlowCollector<List<Bike>> {
            override suspend fun emit(value: List<Bike>) {
                // Within one list only the first matching bike is forwarded, and a list without a
                // match emits nothing.
                value.firstOrNull {
                    it.name.equalsTrimmedIgnoreCase(serialNumber)
                }?.let { collector.emit(it) }
            }
        }
    }
}
