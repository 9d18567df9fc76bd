/*
 * Starts ride tracking from bike activity while the smart-control feature flag is on. Each true
 * flag value restarts, via transformLatest, a collectLatest over connection states. Only Connected
 * states get through, and each one watches the activity status, calling trackScreen whenever the
 * bike is ACTIVE, fine location is granted and no ride is recording. A newer flag value or
 * connection state cancels the watch in progress.
 */
package com.dorsavia.android.connectedbike

import app.bike.ActivityState
import com.dorsavia.android.RemoteConfig
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.core.android.PermissionManager
import com.dorsavia.ridemanager.analytics.RideStartSource
import java.time.LocalTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transformLatest

class ConnectionObserveCoroutine(
    private val rideService: ConnectedBikeLiaison,
    private val connectionFlow: Flow<BikeConnectionState>
) {
    suspend fun observe() {
        // The chain's values are never used; collect() with no action only keeps it running, so
        // observe() suspends until the flag flow completes or is cancelled.
        BooleanFilterFlow(
            rideService.remoteConfig.observeFeature(RemoteConfig.FeatureFlag.TuneSmartControlFeature)
        ).transformLatest<Boolean, Any?> { isEnabled ->
            FlatMapLatestCoroutine(rideService, connectionFlow)(this, isEnabled)
        }.collect()
    }

    class LocationPermissionCoroutine(private val rideService: ConnectedBikeLiaison) {
        suspend fun run() {
            rideService.bikeDataSource.observeStatus().collect(LocationStateCollector(rideService))
        }

        class LocationStateCollector(private val rideService: ConnectedBikeLiaison) : FlowCollector<ActivityState> {
            override suspend fun emit(value: ActivityState) {
                // This is checked on every status value, so each repeated ACTIVE while nothing
                // records calls trackScreen again.
                if (
                    PermissionManager.hasPermission(rideService.context, "android.permission.ACCESS_FINE_LOCATION") &&
                    value == ActivityState.ACTIVE &&
                    !rideService.rideManager.isRecording()
                ) {
                    // The time passed along is the device's local wall-clock time at the moment
                    // ACTIVE arrives, formatted using the context.
                    rideService.rideManager.trackScreen(
                        RideStartSource.SmartControlSource,
                        rideService.timeFormatter.formatTime(
                            LocalTime.now(),
                            rideService.context
                        )
                    )
                }
            }
        }
    }

    class FlatMapLatestCoroutine(
        private val rideService: ConnectedBikeLiaison,
        private val connectionFlow: Flow<BikeConnectionState>
    ) {
        /**
         * Connection states are handled one at a time. The connected state is emitted only after
         * run() returns, and a later state cancels the handling of the previous one.
         */
        suspend operator fun invoke(collector: FlowCollector<Any?>, enabled: Boolean) {
            val transform = LocationPermissionCoroutine(rideService)
            // For every connected state: watch the activity state, then pass the connected state on.
            connectionFlow.collectLatest { state ->
                ConnectionStateFilter(FlowCollector { value ->
                    transform.run()
                    collector.emit(value)
                }).emit(state)
            }
        }
    }

    class BooleanFilterFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(BooleanFilterCollector(collector))
        }
    }

    class BooleanFilterCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // False values are dropped, so turning the feature off neither emits nor cancels
            // handling already started for an earlier true.
            if (value) downstream.emit(value)
        }
    }
}
