/*
 * Maps each nullable signal reading for one bike to a SignalStrengthUpdate carrying that bike and
 * the reading's bar count, one update per reading, in upstream order.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import chart.signalStrengthBarCount

class BikeRssiFlow(
    private val upstream: Flow<Int?>,
    private val bike: Bike
) : Flow<MyBikesScreenResult.SignalStrengthUpdate> {

    override suspend fun collect(collector: FlowCollector<MyBikesScreenResult.SignalStrengthUpdate>) {
        // Nothing runs until this flow is collected, and each collection re-collects the upstream
        // through a new collector.
        upstream.collect(BikeRssiCollector(collector, bike))
    }

    class BikeRssiCollector(
        private val collector: FlowCollector<MyBikesScreenResult.SignalStrengthUpdate>,
        private val bike: Bike
    ) : FlowCollector<Int?> {
        override suspend fun emit(value: Int?) {
            collector.emit(
                MyBikesScreenResult.SignalStrengthUpdate(
                    bike,
                    value.signalStrengthBarCount()
                )
            )
        }
    }
}
