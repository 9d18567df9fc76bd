/*
 * Unwraps the Bike from each upstream value, which must be BikeConnectionState.Connected, as
 * BikeEventFilterFlow ensures where it is used; any other value throws ClassCastException.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BikeMappingFlow(private val upstream: Flow<Any>) : Flow<Bike> {
    override suspend fun collect(collector: FlowCollector<Bike>) {
        upstream.collect { collector.emit((it as BikeConnectionState.Connected).bike) }
    }
}
