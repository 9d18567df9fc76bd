/*
 * Drives the bike-scan screen as an ActionFlowHandler. getResultFlow starts a BLE scan through the
 * repository's turbo wrapper and maps each start result to scan events, opening with
 * IdleScanAction. processAction maps each ScanEvent2 action to a flow of ScanEvent3 results.
 * indexOf returns 3 for BikeSelected and 1 for every other action.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import analytics.BikeConnectSelectedEvent
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import analytics.event.EventSink
import app.bike.BikeScanner
import app.settings.AnalyticsTracker

class ScanBikesInteractor(
    val bikeRepository: BikeRepository,
    analyticsTracker: AnalyticsTracker,
) : ActionFlowHandler<ScanEvent2, ScanEvent3> {
    val analytics: EventSink = analyticsTracker

    override fun getResultFlow(): Flow<ScanEvent3> {
        val scanFlow: Flow<ScanEvent3> =
            bikeRepository
                .turboWrapper
                .startScan()
                .transformLatest {
                    with(ObserveScannedBikesFlatMap(this@ScanBikesInteractor)) { invoke(it) }
                }

        return scanFlow.onStart { with(EmitInitialStateCoroutine()) { invoke() } }
    }

    override fun processAction(action: ScanEvent2): Flow<ScanEvent3> =
        when (action) {
            is ScanEvent2.BikeSelected -> {
                val bike = action.scannedBike
                // The bike's name is logged as the serial number, with no call-to-action.
                analytics.onEvent(
                    BikeConnectSelectedEvent(
                        cta = null,
                        serialNumber = bike.name,
                    ),
                )

                // For the CLASSIC source, connectBike's flow is wrapped in ActionToResultFlow
                // together with the action and this interactor.
                when (bike.source) {
                    BikeScanner.ScanResultSource.CLASSIC -> ActionToResultFlow(
                        state = action,
                        interactor = this,
                        upstream = bikeRepository.turboWrapper.connectBike(bike),
                    )
                }
            }

            ScanEvent2.ScanRetried -> flowOf(ScanEvent3.Scanning)

            // A reset restarts the whole scan flow, including its opening idle event.
            ScanEvent2.ScanReset -> getResultFlow()

            ScanEvent2.ScanStarted2, ScanEvent2.ScanCancelled -> flowOf(ScanEvent3.Stopped)

            ScanEvent2.ScanStopped2 -> flowOf(ScanEvent3.Idle)
        }

    override fun indexOf(action: ScanEvent2): Int =
        when (action) {
            is ScanEvent2.BikeSelected -> 3
            else -> 1
        }
}
