/*
 * Turns each emitted list of stored bikes into one ObserveBikes result that holds a BikeState for
 * each bike. The connection flags are read from the connector at the moment a list arrives, so
 * they change only when the upstream emits again.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveBikesFlow(
    private val upstream: Flow<List<Bike>>,
    private val interactors: MyBikesScreenInteractors
) : Flow<MyBikesScreenResult.ObserveBikes> {

    override suspend fun collect(
        collector: FlowCollector<MyBikesScreenResult.ObserveBikes>
    ) {
        upstream.collect(
            ObserveBikesCollector(
                collector,
                interactors
            )
        )
    }

    class ObserveBikesCollector(
        private val collector: FlowCollector<MyBikesScreenResult.ObserveBikes>,
        private val interactors: MyBikesScreenInteractors
    ) : FlowCollector<List<Bike>> {
        override suspend fun emit(bikes: List<Bike>) {
            val bikeStates =
                bikes.map {
                    // The second argument is fixed at -1 for every bike. The connected and
                    // connecting flags are queried separately by serial number.
                    BikeState(
                        it,
                        -1,
                        interactors.bikeRepository.turboWrapper.turboConnector.isConnected(it.serialNumber),
                        interactors.bikeRepository.turboWrapper.turboConnector.isConnecting(it.serialNumber)
                    )
                }
            // An empty list still emits an ObserveBikes with no states.
            collector.emit(MyBikesScreenResult.ObserveBikes(bikeStates))
        }
    }
}
