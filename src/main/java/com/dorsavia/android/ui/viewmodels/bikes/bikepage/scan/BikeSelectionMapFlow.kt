/*
 * Maps the connection results for one bike into screen results and side effects. Collecting it
 * collects the upstream through a collector that, for each value, may start analytics work and
 * then emits one item downstream. That item is typed Any because the success branch yields Unit
 * rather than a screen result, which is why FilterIsInstanceFlow2 wraps this flow.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import analytics.BikeConnectFailedEvent
import com.dorsavia.android.ui.viewmodels.bikes.util.logConnectionEvent
import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.browser.Result2

class BikeSelectionMapFlow(
    private val upstream: Flow<Result2>,
    private val interactors: MyBikesScreenInteractors,
    private val bike: Bike
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(BikeSelectionMapCollector(collector, interactors, bike))
    }

    class BikeSelectionMapCollector(
        private val collector: FlowCollector<Any>,
        private val interactors: MyBikesScreenInteractors,
        private val bike: Bike
    ) : FlowCollector<Result2> {
        override suspend fun emit(value: Result2) {
            collector.emit(
                when (value) {
                    // On success, the connection is logged in interactors.scope without waiting
                    // for it to finish. The Job from launch is discarded by let {}, so Unit is
                    // what gets emitted.
                    Result2.Success2 ->
                        interactors.scope.launch {
                            logConnectionEvent(
                                interactors.bikeRepository,
                                bike.serialNumber,
                                interactors.analytics
                            )
                        }.let {}

                    is Result2.Failure -> {
                        // The analytics event uses the localized message, while the emitted
                        // failure uses the plain message, so the two can differ.
                        interactors.analytics.onEvent(
                            BikeConnectFailedEvent(
                                value.throwable.localizedMessage,
                                bike.serialNumber,
                                1
                            )
                        )
                        MyBikesScreenResult.MyBikesFailure(value.throwable.message)
                    }

                    Result2.Loading -> MyBikesScreenResult.ConnectionStateUpdate(
                        BikeConnectionState.Connecting(
                            bike
                        )
                    )
                }
            )
        }
    }
}
