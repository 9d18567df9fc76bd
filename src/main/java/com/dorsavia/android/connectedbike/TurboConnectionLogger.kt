/*
 * Logs each Connected state and, for the latest connection, reports an auto Turbo ride start with
 * the current formatted time whenever the auto start monitoring emits. A hand-written flow keeps
 * only Connected states, and flatMapLatest cancels the previous connection's monitoring when a new
 * one arrives. For each connection, bike entities, ride events, resume state and the feature flag
 * are combined through AutoStartReadyCriteria, and MonitorFlatMapFunction turns the combined
 * values into Unit emissions that the recorder sends to trackScreen.
 */
package com.dorsavia.android.connectedbike

import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.ui.viewmodels.MainLifecycleObserver
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.core.logging.log
import com.dorsavia.ridemanager.analytics.RideStartSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import java.time.LocalTime

/**
 * Logs each Turbo connection and, while connected, reports an auto Turbo ride start
 * with the current time whenever the auto start flow emits.
 */
class TurboConnectionLogger(
    private val rideContext: ConnectedBikeLiaison,
) {
    suspend fun observe(
        scope: CoroutineScope,
        connectionFlow: Flow<BikeConnectionState>,
    ) {
        FilteredConnectionFlow(connectionFlow)
            .onEach { scope.log(message = it.toString(), tag = "Turbo") }
            .flatMapLatest {
                with(rideContext.autoStartMonitor) {
                    combine(
                        bikeRepository.observeBikeEntities().filterNotNull().distinctUntilChangedBy(AutoStartEnabledSelector),
                        rideManager.events,
                        MainLifecycleObserver.resumedFlow,
                        remoteConfig.observeFeature(RemoteConfig.FeatureFlag.AutoStartFeature),
                        AutoStartReadyCriteria(this),
                    ).transformLatest(MonitorFlatMapFunction(this))
                }
            }
            .collect(ConnectionTimeRecorder(rideContext))
    }

    private class FilteredConnectionFlow(private val upstream: Flow<BikeConnectionState>) : Flow<BikeConnectionState.Connected> {
        override suspend fun collect(collector: FlowCollector<BikeConnectionState.Connected>) {
            upstream.collect(FilteredConnectionCollector(collector))
        }

        private class FilteredConnectionCollector(private val downstream: FlowCollector<BikeConnectionState.Connected>) : FlowCollector<BikeConnectionState> {
            override suspend fun emit(value: BikeConnectionState) {
                // All states other than Connected stop here, so neither the log nor the monitoring
                // sees them.
                if (value is BikeConnectionState.Connected) {
                    downstream.emit(value)
                }
            }
        }
    }

    private class ConnectionTimeRecorder(private val rideContext: ConnectedBikeLiaison) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // The time is read when each Unit arrives, not when the bike connected.
            rideContext.rideManager.trackScreen(
                RideStartSource.AutoTurboSource,
                timeConnected = rideContext.timeFormatter.formatTime(LocalTime.now(), rideContext.context),
            )
        }
    }
}
