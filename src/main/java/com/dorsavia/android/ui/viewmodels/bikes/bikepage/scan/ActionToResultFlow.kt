/*
 * Turns each connection result from the upstream flow into a scan event for the bike held in the
 * selected state, and logs an analytics event on failure and on success. Work starts only when a
 * downstream collects, since collecting this flow is what collects the upstream through a private
 * collector. Each upstream value yields exactly one downstream event, in the same order.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import analytics.BikeConnectFailedEvent
import analytics.BikeConnectSucceededEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.browser.Result2

class ActionToResultFlow(
    private val upstream: Flow<Result2>,
    private val state: ScanEvent2,
    private val interactor: ScanBikesInteractor,
) : Flow<ScanEvent3> {
    override suspend fun collect(collector: FlowCollector<ScanEvent3>) {
        val actionToResultCollector = ActionToResultCollector(
            downstream = collector,
            state = state,
            interactor = interactor,
        )
        upstream.collect(actionToResultCollector)
    }

    private class ActionToResultCollector(
        private val downstream: FlowCollector<ScanEvent3>,
        private val state: ScanEvent2,
        private val interactor: ScanBikesInteractor,
    ) : FlowCollector<Result2> {
        /**
         * Every branch casts state to ScanEvent2.BikeSelected, so this flow must be built with a
         * selected-bike state; any other state throws ClassCastException on the first value.
         */
        override suspend fun emit(value: Result2) {
            val event = when (value) {
                Result2.Loading -> state.run {
                    ScanEvent3.BikeConnecting(bike = (state as ScanEvent2.BikeSelected).scannedBike)
                }

                is Result2.Failure -> state.run {
                    // Report the failed connection before emitting the failure state
                    interactor.analytics.onEvent(
                        BikeConnectFailedEvent(
                            value.throwable.localizedMessage,
                            (state as ScanEvent2.BikeSelected).scannedBike.name,
                            1,
                        )
                    )
                    ScanEvent3.BikeFailedToConnect(bike = (state as ScanEvent2.BikeSelected).scannedBike, message = value.throwable.localizedMessage)
                }

                // Success sends the screen back to Scanning after logging the success event with
                // the bike's name.
                Result2.Success2 -> {
                    interactor.analytics.onEvent(
                        BikeConnectSucceededEvent((state as ScanEvent2.BikeSelected).scannedBike.name, 1)
                    )
                    ScanEvent3.Scanning
                }
            }
            downstream.emit(event)
        }
    }
}
