/*
 * Turns actions on a bike ownership screen into streams of states, and separately derives a
 * content state from the observed bike. In processAction, simple actions return one fixed state
 * through flowOf. Unregister and register wrap a repository Result2 flow in a channelFlow and
 * translate Loading, Success2 and Failure into states, closing the channel on either terminal
 * result. Several branches pass through applyState, which replaces the whole flow with IdleState
 * when the device is offline. getResultFlow maps each non-null bike to one of three results, and
 * indexOf gives 1 for every action.
 */
package com.dorsavia.android.ui.viewmodels.bikes.ownership

import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.ConfirmUnregisterState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.DismissDialogState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.ErrorState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.IdleState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.LoadingState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.NavigateBackState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.BikeOwnershipResult.NotRegistered as NotRegisteredResult
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.BikeOwnershipResult.Registered as RegisteredResult
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.BikeOwnershipResult.RegisteredToOtherAccount as RegisteredToOtherAccountResult
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.RegistrationInProgressState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.ShowMessageState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.ShowUnregisterDialog as ShowUnregisterDialogState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.UnregisterSuccessState
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository.ConnectivityState
import app.browser.CoroutineDispatchers
import app.browser.Result2
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Interactors process [BikeOwnershipAction]s and produce [BikeOwnershipState].
 * These constructs are independent of view concerns and life cycle.
 */
class BikeOwnershipInteractors @Inject constructor(
    /** The bike registration repository */
    private val bikeRepository: BikeRepository,
    /** The device state repository */
    private val stateRepository: DeviceInfoRepository,
    /** Coroutine dispatchers */
    dispatchers: CoroutineDispatchers
) : ActionFlowHandler<BikeOwnershipAction, BikeOwnershipState> {

    /**
     * Repository flows are launched in this scope rather than as children of the channelFlow, so
     * they collect on the IO dispatcher apart from the downstream collector's coroutine.
     */
    private val scope = CoroutineScope(dispatchers.ioDispatcher)

    /** process an incoming action and produce resultant state */
    override fun processAction(action: BikeOwnershipAction): Flow<BikeOwnershipState> =
        when (action) {
            /** help requested */
            is BikeOwnershipAction.Help -> flowOf(BikeOwnershipState.UnregisteredState)

            /** unregister confirmed */
            is BikeOwnershipAction.UnregisterConfirmed -> channelFlow<BikeOwnershipState> {
                // Each emission of the unregister flow is turned into a state and sent into the
                // channel from the collecting coroutine in scope.
                bikeRepository.unregisterBike(action.bike)
                    .onEach { result ->
                        when (result) {
                            // Loading is not terminal, so the channel stays open for a later
                            // Success2 or Failure.
                            Result2.Loading -> send(DismissDialogState)
                            is Result2.Failure -> {
                                send(ConfirmUnregisterState)
                                // Closing ends the channelFlow: awaitClose returns and the
                                // downstream collector completes after ConfirmUnregisterState.
                                close()
                            }
                            Result2.Success2 -> {
                                send(NavigateBackState)
                                // Same ending as the failure path, with NavigateBackState as the
                                // last state emitted.
                                close()
                            }
                        }
                    }.launchIn(scope)

                // The repository collection is not a child of this producer block, so without
                // awaitClose the block would finish and close the channel before any result could
                // be sent.
                awaitClose()
            }.applyState()

            /** dismiss the current alert */
            BikeOwnershipAction.Dismiss -> flowOf(LoadingState)

            /** navigate back to the previous view */
            BikeOwnershipAction.Back -> flowOf(ShowMessageState)

            /** show the unregister dialog */
            is BikeOwnershipAction.ShowUnregisterDialog -> flowOf(ShowUnregisterDialogState(action.bike)).applyState()

            /** pair a bike */
            is BikeOwnershipAction.Register -> channelFlow<BikeOwnershipState> {
                // The current date from the system clock, formatted as a four-digit year,
                // two-digit month and two-digit day joined by hyphens.
                val date = LocalDate.now()
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))

                // pairBike receives the formatted date string, and its results are bridged into
                // the channel in the same way as the unregister branch.
                bikeRepository.pairBike(action.bike, date)
                    .onEach { pairResult ->
                        when (pairResult) {
                            // Loading from pairing is mapped to UnregisterSuccessState; the flow
                            // stays open until Success2 or Failure arrives.
                            Result2.Loading -> send(UnregisterSuccessState)
                            Result2.Success2 -> {
                                send(RegistrationInProgressState)
                                // Success2 is terminal: RegistrationInProgressState is the last
                                // state this flow emits.
                                close()
                            }
                            is Result2.Failure -> {
                                send(ErrorState)
                                // Failure is terminal as well, so the flow completes after
                                // ErrorState.
                                close()
                            }
                        }
                    }.launchIn(scope)

                // Keeps the channel open until one of the terminal branches above calls close.
                awaitClose()
            }.applyState()
        }

    /** All actions are handled in the same processing mode. */
    override fun indexOf(action: BikeOwnershipAction): Int = 1

    /** Main content results derived from the observed bike */
    override fun getResultFlow(): Flow<BikeOwnershipState> = bikeRepository.observeBikeEntities()
        .filterNotNull()
        .map { bike ->
            when {
                // Order matters here: a bike with both flags true yields RegisteredResult,
                // isRegistered alone yields RegisteredToOtherAccountResult, and neither flag
                // yields NotRegisteredResult.
                bike.isRegisteredToCurrentUser -> RegisteredResult(bike = bike)
                bike.isRegistered -> RegisteredToOtherAccountResult(bike = bike)
                else -> NotRegisteredResult(bike = bike)
            }
        }

    /**
     * Returns a Flow<BikeOwnershipState> that may have its main content adjusted
     * depending upon device connection.
     */
    private fun Flow<BikeOwnershipState>.applyState(): Flow<BikeOwnershipState> =
        when (stateRepository.getConnectionType()) {
            // The connection type is read when processAction builds the flow, not when it is
            // collected. Offline swaps in a single IdleState, and because channelFlow is cold, the
            // replaced flow's repository call never runs.
            ConnectivityState.OFFLINE -> flowOf(IdleState)
            else -> this
        }

}
