package com.dorsavia.android.ui.viewmodels

import jwt.Jwt
import navigation.NavigationEvent
import navigation.Screen
import com.dorsavia.android.ConnectedTask
import com.dorsavia.android.ui.composables.shared.RecordingStatus
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import com.dorsavia.ridemanager.RecordingState
import com.solvafen.core.oauth.AuthToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceInfoProviderDefinition {

    class InitResultsFilterFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            upstream.collect(InitResultsFilterCollector(collector))
        }
    }

    /**
     * Passes on only values that are MainViewModel.ViewResult and silently drops everything else,
     * so upstream may carry mixed types.
     */
    class InitResultsFilterCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val outTuple = value as Any?
            if ((outTuple is MainViewModel.ViewResult)) {
                return@emit collector.emit(
                        (outTuple as MainViewModel.ViewResult)
                        )
            } else {
                Unit
            }
            return@emit Unit
        }
    }

    class StateFilterFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            upstream.collect(StateFilterCollector(collector))
        }
    }

    /**
     * Same filtering as InitResultsFilterCollector: non-ViewResult values are discarded, never
     * forwarded.
     */
    class StateFilterCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val outTuple = value as Any?
            if ((outTuple is MainViewModel.ViewResult)) {
                return@emit collector.emit((outTuple as MainViewModel.ViewResult))
            } else {
                Unit
            }
        }
    }

    class ResultToEventMapFlow(private val upstream: Flow<Any?>) : Flow<MainViewModel.ViewResult> {
        override suspend fun collect(collector: FlowCollector<MainViewModel.ViewResult>) {
            upstream.collect(ResultToEventMapCollector(collector))
        }
    }

    /**
     * Every upstream value must be a NavigationEvent; any other type fails the cast with
     * ClassCastException and ends collection.
     */
    class ResultToEventMapCollector(private val collector: FlowCollector<MainViewModel.ViewResult>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val eventAction = value as NavigationEvent
            val trueVal = when (eventAction) {
                is NavigationEvent.NavigateToScreen -> {
                    MainViewModel.ViewResult.NavigateResult(
                            eventAction.screenData
                    )
                }
                // Going back maps to clearing the dialog rather than to a navigation result.
                NavigationEvent.NavigateBack -> {
                    MainViewModel.ViewResult.ClearDialogResult
                }
                // Popping to the root is reported as a sign-out result.
                NavigationEvent.PopToRoot -> {
                    MainViewModel.ViewResult.SignedOutResult
                }
                is NavigationEvent.PopBottomSheetDialogUpTo -> {
                    MainViewModel.ViewResult.PopBottomSheetDialogUpToResult(
                            eventAction.resetFilters
                    )
                }
                is NavigationEvent.PopBackstackUpTo -> {
                    MainViewModel.ViewResult.PopBackstackUpToResult(
                            eventAction.screenData
                    )
                }
            }

            collector.emit(
                    (trueVal)
                    )
        }
    }

    class AuthRolesFlow(private val upstream: Flow<Any?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(AuthRolesMapCollector(collector))
        }
    }

    /**
     * Emits exactly one string per upstream value, including an empty string when the value is
     * null or its token is null.
     */
    class AuthRolesMapCollector(private val collector: FlowCollector<String>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // For a roles claim whose JSON form is ["a","b"], the emitted string is "a","b"; a
            // missing claim gives the text "null" once the brackets are stripped.
            val claims = value as Any?
            // "roles" claim of the token without its surrounding brackets; empty when there is no token
            var mapToReturn = (claims as AuthToken?
                    )?.getToken().let { jwtToken ->
                        if (jwtToken == null) "" else Jwt(jwtToken)
                                .payload
                                .stringMap["roles"]?.getJson().toString().removePrefix("[")
    }.removeSuffix("]")
            collector.emit(
                    (mapToReturn)
                    )
        }
    }

    class RecordingStateMapCollector(
        private val collector: FlowCollector<MainViewModel.ViewResult.RideRecoveryStateResult>,
        private val provider: DeviceInfoProviderDefinition
    ) : FlowCollector<Any?> {
        /**
         * Each RecordingState yields one RideRecoveryStateResult, and only Error yields true.
         */
        override suspend fun emit(value: Any?) {
            val state = value as RecordingState
            // The task flag is cleared while a ride is saving and set again otherwise
            if (state == RecordingState.Saving) {
                // The membership checks keep add and remove from running twice for the same state,
                // so repeated Saving or non-Saving values leave the flag set unchanged.
                if (ConnectedTask.Flags.ConnectedTaskThree.isIn(provider.sbcMutex)) {
                    provider.sbcMutex.remove(
                        ConnectedTask.Flags.ConnectedTaskThree
                    )
                }
            } else {
                if (!ConnectedTask.Flags.ConnectedTaskThree.isIn(provider.sbcMutex)) {
                    provider.sbcMutex.add(
                        ConnectedTask.Flags.ConnectedTaskThree
                    )
                }
            }
            val result = if (state == RecordingState.Error) {
                MainViewModel.ViewResult.RideRecoveryStateResult(true)
            } else if (state == RecordingState.Finished) {
                // The ride manager is reset before navigating to the Record screen, so that screen
                // opens without the finished ride.
                provider.rideManager.reset()
                provider.navigationManager.navigate(Screen.Record)
                MainViewModel.ViewResult.RideRecoveryStateResult(false)
            } else {
                MainViewModel.ViewResult.RideRecoveryStateResult(false)
            }
            collector.emit(
                (result)
            )
        }
    }

    class RecordingStateFlow(
        private val upstream: Flow<Any?>,
        private val provider: DeviceInfoProviderDefinition
    ) : Flow<MainViewModel.ViewResult.RideRecoveryStateResult> {
        override suspend fun collect(collector: FlowCollector<MainViewModel.ViewResult.RideRecoveryStateResult>) {
            upstream.collect(RecordingStateMapCollector(collector, provider))
        }
    }

    /**
     * Maps each recording state to the bottom-nav icon status; the when covers every
     * RecordingState, so adding a state breaks compilation here until it is mapped.
     */
    class DisplayStateMapCollector(private val collector: FlowCollector<MainViewModel.ViewResult>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val state = value as RecordingState
            val trueVal = when (state) {
                // Each state maps to a different-named status here, such as Idle to Paused and
                // Saved to Recording; the icon shows this mapped status, not the state's own name.
                RecordingState.Idle -> RecordingStatus.Paused
                RecordingState.Resumed, RecordingState.Discarding -> RecordingStatus.Stopped
                RecordingState.Started -> RecordingStatus.Default
                RecordingState.Paused -> RecordingStatus.Default
                is RecordingState.Stopped -> RecordingStatus.Default
                RecordingState.Saved -> RecordingStatus.Recording
                RecordingState.Saving -> RecordingStatus.Default
                RecordingState.Error -> RecordingStatus.Default
                RecordingState.Finished -> RecordingStatus.Default
            }

            var result = MainViewModel.ViewResult.BottomNavRecordingIconResult(
                    (trueVal)
                    )
            collector.emit(
                    (result)
                    )
        }
    }

    class ConsumeFlow(private val upstream: Flow<Any?>, private val provider: DeviceInfoProviderDefinition) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            upstream.collect(ConsumeMapCollector(collector, provider))
        }
    }

    /**
     * Forwards each connectivity state to the event sender before emitting Unit, so downstream
     * only sees that a send has finished.
     */
    class ConsumeMapCollector(private val collector: FlowCollector<Unit>, private val provider: DeviceInfoProviderDefinition) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Non-ConnectivityState values fail the cast and end collection.
            val state = (value as Any?) as DeviceInfoRepository.ConnectivityState
            provider.eventSender.send(state)
            collector.emit(
                (Unit)
            )
        }
    }

}
