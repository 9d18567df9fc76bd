/*
 * Turns connection results from upstream into BikeDetailsState updates for the bike given as
 * database, logging analytics along the way. Each Result2 produces exactly one emission: null on
 * success, a BikeConnectionFailed state on failure and BikeDataRefresh while loading.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import analytics.BikeConnectFailedEvent
import app.browser.Result2
import com.dorsavia.android.ui.viewmodels.bikes.util.logConnectionEvent
import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ConnectBehaviorFlow(
    private val upstream: Flow<Result2>,
    private val interactor: BikeDetailsInteractors,
    private val database: Bike
) : Flow<BikeDetailsState?> {
    override suspend fun collect(collector: FlowCollector<BikeDetailsState?>) {
        upstream.collect { value ->
            val result = when (value) {
                Result2.Success2 -> {
                    // Logging runs in a new coroutine on companionState, so the null emission
                    // below does not wait for it to finish.
                    interactor.companionState.launch {
                        logConnectionEvent(
                            bikeRepository = interactor.bikeRepository,
                            serialNumber = database.serialNumber,
                            eventLogger = interactor.eventTracker
                        )
                    }
                    // Success has no state of its own, so null is emitted for the collector to
                    // handle.
                    null
                }
                is Result2.Failure -> {
                    // A throwable with no message is reported to analytics as "Unknown", but the
                    // failure state below still gets the raw null message.
                    interactor.eventTracker.onEvent(
                        BikeConnectFailedEvent(
                            failureType = value.throwable.message ?: "Unknown",
                            serialNumber = database.serialNumber,
                            connectionMode = 1
                        )
                    )
                    BikeDetailsState.BikeConnectionFailed(
                        value.throwable.message
                    )
                }
                // Loading maps to BikeDataRefresh, so the screen shows a refresh while the
                // connection attempt is pending.
                Result2.Loading -> {
                    BikeDetailsState.BikeDataRefresh
                }
            }
            collector.emit(result)
        }
    }
}
