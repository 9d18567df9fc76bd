package com.dorsavia.android.ui.viewmodels

import androidx.lifecycle.Lifecycle
import app.bike.Resource
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.ui.composables.record.RecordScreen
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.ridemanager.RecordingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class RecordScreenInteractors constructor(
    private val remoteConfig: RemoteConfig,
) {

    /**
     * Forwards only ON_RESUME; null and every other lifecycle event are dropped.
     */
    class ResumeEventFlow(private val upstream: Flow<Lifecycle.Event?>) :
        Flow<Lifecycle.Event?> {
        override suspend fun collect(collector: FlowCollector<Lifecycle.Event?>) {
            upstream.collect(ResumeEventFilter(collector))
        }

        private class ResumeEventFilter(private val downstream: FlowCollector<Lifecycle.Event?>) :
            FlowCollector<Lifecycle.Event?> {
            override suspend fun emit(value: Lifecycle.Event?) {
                if (value == Lifecycle.Event.ON_RESUME) {
                    downstream.emit(value)
                }
            }
        }
    }

    class ScreenEventFlow(private val upstream: Flow<Lifecycle.Event?>) :
        Flow<Lifecycle.Event?> {
        override suspend fun collect(collector: FlowCollector<Lifecycle.Event?>) {
            upstream.collect(ScreenEventFilter(collector))
        }

        private class ScreenEventFilter(private val downstream: FlowCollector<Lifecycle.Event?>) :
            FlowCollector<Lifecycle.Event?> {
            /**
             * The route is compared on each event rather than once at collection start, so the
             * gate follows route changes while collecting.
             */
            override suspend fun emit(value: Lifecycle.Event?) {
                // Passes events only while the shared route value matches the record screen's route
                if (kotlin.reflect.jvm.internal.impl.types.d_2.P == RecordScreen.route) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Narrows an untyped stream to Resource.Success values, dropping null and every other type
     * instead of failing a cast.
     */
    class ScreenEventTypeFlow(private val upstream: Flow<Any?>) :
        Flow<Resource.Success> {
        override suspend fun collect(collector: FlowCollector<Resource.Success>) {
            upstream.collect(ScreenEventTypeFilter(collector))
        }

        private class ScreenEventTypeFilter(private val downstream: FlowCollector<Resource.Success>) :
            FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                if (value is Resource.Success) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Emits only Connected states; null and all other values are skipped.
     */
    class DatabaseEventFlow(private val upstream: Flow<Any?>) :
        Flow<BikeConnectionState.Connected> {
        override suspend fun collect(collector: FlowCollector<BikeConnectionState.Connected>) {
            upstream.collect(DatabaseEventFilter(collector))
        }

        private class DatabaseEventFilter(private val downstream: FlowCollector<BikeConnectionState.Connected>) :
            FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                if (value is BikeConnectionState.Connected) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * This filter keeps the same rule as DatabaseEventFlow, so a change to one must be repeated in
     * the other for the two to stay alike.
     */
    class BikeEventFlow(private val upstream: Flow<Any?>) :
        Flow<BikeConnectionState.Connected> {
        override suspend fun collect(collector: FlowCollector<BikeConnectionState.Connected>) {
            upstream.collect(BikeEventFilter(collector))
        }

        private class BikeEventFilter(private val downstream: FlowCollector<BikeConnectionState.Connected>) :
            FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                if (value is BikeConnectionState.Connected) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Passes a retry count on only while the stat-hint feature flag is on and the count is below
     * 3, so counts 0, 1 and 2 get through and 3 or more are dropped.
     */
    class RetryCountFlow(
        private val upstream: Flow<Int>,
        private val remoteConfig: RemoteConfig,
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(RetryCountFilter(collector, remoteConfig))
        }

        private class RetryCountFilter(
            private val downstream: FlowCollector<Int>,
            private val remoteConfig: RemoteConfig,
        ) : FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                // The flag is read again for every count through first(), so a flag change takes
                // effect on the next value without restarting collection.
                if (remoteConfig.observeFeature(RemoteConfig.FeatureFlag.ShowRecordingStatHintFeature)
                        .first() && value < 3
                ) {
                    downstream.emit(value)
                }
            }
        }
    }

    class RideItemFlow(private val upstream: Flow<RecordingState?>) :
        Flow<MapUiState.RideRecorderState?> {
        override suspend fun collect(collector: FlowCollector<MapUiState.RideRecorderState?>) {
            upstream.collect(RideItemMapper(collector))
        }

        private class RideItemMapper(private val downstream: FlowCollector<MapUiState.RideRecorderState?>) :
            FlowCollector<RecordingState?> {
            override suspend fun emit(value: RecordingState?) {
                // Every recording state is wrapped, null included, so downstream never receives a
                // null here even though its type allows one.
                downstream.emit(MapUiState.RideRecorderState(value))
            }
        }
    }

    class StatsGridFlatMapper(private val statsGridAnimation: Flow<Boolean?>) {
        // Every incoming lifecycle event switches to the stats grid animation flow
        suspend operator fun invoke(
            collector: FlowCollector<Boolean?>,
            value: Lifecycle.Event?,
        ) {
            statsGridAnimation.collect(collector)
        }
    }
}
