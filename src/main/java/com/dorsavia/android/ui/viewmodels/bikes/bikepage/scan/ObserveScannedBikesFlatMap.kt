/*
 * Turns the outcome of starting a scan into scan events for the receiving collector. A
 * Result2.Failure becomes one Failure event. Any other result combines the repository's stored
 * bikes, passed through ScannedBikeNamesFlow, with the BLE wrapper's scan state via
 * FilterScannedBikesFunction. That stream is then forwarded inside a channelFlow bounded by
 * takeUntilTimeoutSuspend.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import app.browser.Result2
import com.dorsavia.android.utils.takeUntilTimeoutSuspend
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class ObserveScannedBikesFlatMap(
    private val interactor: ScanBikesInteractor,
) {
    suspend fun FlowCollector<ScanEvent3>.invoke(result: Result2) {
        val scanEventsFlow =
            if (result is Result2.Failure) {
                // throwable.message may be null, and it is passed through unchanged.
                flowOf(Failure(result.throwable.message))
            } else {
                val observeBikesFlow =
                    interactor.bikeRepository.observeBikes()

                val bikeNamesFlow =
                    ScannedBikeNamesFlow(
                        observeBikesFlow,
                    )

                val scannedBikesFlowFromBleWrapper =
                    interactor.bikeRepository.turboWrapper.getState()

                val scannedBikesCombiner =
                    FilterScannedBikesFunction()

                val scannedBikesFlow =
                    combine(
                        bikeNamesFlow,
                        scannedBikesFlowFromBleWrapper,
                        scannedBikesCombiner::invoke,
                    )

                channelFlow<ScanEvent3> {
                    // The limit is 15000 ms, that is 15 seconds, and StopScanProducer supplies the
                    // closedWithoutEmission block.
                    takeUntilTimeoutSuspend(
                        timeoutMillis = 15000,
                        closedWithoutEmission = StopScanProducer(interactor).produce,
                        thisTakeUntilTimeout = scannedBikesFlow,
                    )
                }
            }

        emitAll(scanEventsFlow)
    }
}
