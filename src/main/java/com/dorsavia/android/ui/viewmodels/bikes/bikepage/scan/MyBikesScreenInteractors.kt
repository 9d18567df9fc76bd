/*
 * Turns bike-screen actions into MyBikesScreenResult flows and supplies the screen's long-running
 * result stream. getResultFlow merges three standing sources: the bike list, work from
 * BikesRrsiFlatMapLatest that restarts on every new bike list, and connection states of the
 * selected bike. processAction maps each BikeScanAction either to a one-element flowOf or to a
 * cold flow that hands this instance to a helper class. The companion connect builds the
 * analytics-plus-connect pipeline that helpers can reuse.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import android.annotation.SuppressLint
import analytics.BikeConnectSelectedEvent
import analytics.BikeDisconnectSelectedEvent
import app.bike.BikeAction
import app.bike.BikeCommand
import app.browser.CoroutineDispatchers
import com.dorsavia.android.AppCompanionManager
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.utils.MapNotNullFlow
import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import helpers.ComparisonUtils as ConnectionHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import app.settings.AnalyticsTracker

/**
 * Dependencies are internal rather than private so that classes in the same module, such as the
 * helpers given this instance, can read them.
 */
class MyBikesScreenInteractors(
    internal val bikeRepository: BikeRepository,
    internal val analytics: AnalyticsTracker,
    private val connectionHelper: ConnectionHelper,
    internal val remoteConfig: RemoteConfig,
    internal val appCompanionManager: AppCompanionManager,
    internal val scanner: CoroutineDispatchers
) : ActionFlowHandler<BikeScanAction, MyBikesScreenResult> {

    /**
     * CoroutineScope(dispatcher) creates its own Job, so this scope runs on the IO dispatcher and
     * is not bound to any collector's lifecycle.
     */
    internal val scope = CoroutineScope(scanner.ioDispatcher)

    /**
     * observeBikes is called twice, so the bike list is subscribed to separately by each source;
     * transformLatest cancels the previous block when a newer list arrives, and merge gives no
     * ordering between the three sources.
     */
    @SuppressLint("MissingPermission")
    override fun getResultFlow(): Flow<MyBikesScreenResult> = merge(
            ObserveBikesFlow(bikeRepository.observeBikes(), this),
            bikeRepository.observeBikes().transformLatest { BikesRrsiFlatMapLatest(this@MyBikesScreenInteractors).invoke(this, it) },
            ConnectionEventsFlow(bikeRepository.observeSelectedBike().filterNotNull())
        )

    /**
     * The when must cover every BikeScanAction because it is used as an expression; the unchecked
     * casts widen the MapNotNullFlow and FilterIsInstanceFlow results to
     * Flow<MyBikesScreenResult>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun processAction(action: BikeScanAction): Flow<MyBikesScreenResult> = when (action) {
        is BikeScanAction.AddBikePermissionRationaleAccepted ->
            flow {
                // Nothing runs when processAction is called; the helper runs each time the
                // returned flow is collected.
                with(RequestPermissionCoroutine(
                    this@MyBikesScreenInteractors,
                    action
                )) { invoke() }
            }

        is BikeScanAction.AddBikeClicked ->
            flow {
                with(PermissionCheckCoroutine(
                    this@MyBikesScreenInteractors
                )) { invoke(action) }
            }

        is BikeScanAction.DeleteBikeClicked ->
            flowOf(MyBikesScreenResult.DeleteBikeClicked(action.bike))

        // Emits ClearSelection, not DismissDialog.
        BikeScanAction.DismissBikeDialog ->
            flowOf(MyBikesScreenResult.ClearSelection)

        is BikeScanAction.BikeSelected -> {
            // The helper is invoked with this flow's collector, so whatever it emits becomes this
            // flow's output.
            flow { ConnectBikeFlow(this@MyBikesScreenInteractors, action)(this) }
        }

        is BikeScanAction.RenameBikeDialogOnValueChange -> flowOf(
            MyBikesScreenResult.RenameBikeValidation(
                connectionHelper.validateName(
                    action.name
                )
            )
        )

        is BikeScanAction.RenameBikeClicked -> flowOf(
            MyBikesScreenResult.RenameBikeClicked(bike = action.bike)
        )

        is BikeScanAction.RenameBikeDialogConfirmed -> flow {
            // The rename runs lazily inside the flow builder, once per collection, with the dialog
            // action passed in.
            RenameBikeFlow(
                this@MyBikesScreenInteractors,
                action
            )(this)
        }

        is BikeScanAction.DeleteBikeConfirmed ->
            MapNotNullFlow(
                source = bikeRepository.observeBikeBehavior(action.bike, BikeCommand.Forget, null),
                onSuccess = DeleteBikeCoroutine(this, action)::invoke,
                onFailure = ScanErrorMapper::map
            ) as Flow<MyBikesScreenResult>

        BikeScanAction.RenameBikeDialogDismissed ->
            flowOf(MyBikesScreenResult.ScanStopped)

        is BikeScanAction.BikeDisconnectClicked ->
            analytics.onEvent(
                BikeDisconnectSelectedEvent(
                    cta = action.cta,
                    serialNumber = action.bike.serialNumber
                )
            ).let {
                // The disconnect analytics event is logged as soon as processAction is called,
                // before collection; every behavior emission then passes through ReloadBikesFlow
                // before FilterIsInstanceFlow narrows it.
                FilterIsInstanceFlow(
                    bikeRepository.observeBikeBehavior(action.bike, BikeCommand.Disconnect, null)
                        .onEach(ReloadBikesFlow(this)::invoke)
                ) as Flow<MyBikesScreenResult>
            }

        is BikeScanAction.ObserveSignalStrength ->
            flow { PermissionScanCollector(action, this@MyBikesScreenInteractors).invoke(this) }

        BikeScanAction.BikeScanStarted ->
            flowOf(MyBikesScreenResult.ScreenClosed)

        is BikeScanAction.BikeSelectPermissionRationaleAccepted ->
            flow { ScanBikesFlow(this@MyBikesScreenInteractors, action)(this) }

        // Emits a permission result with both outcome and bike left as null.
        BikeScanAction.RetryClicked ->
            flowOf(MyBikesScreenResult.BikeSelectedPermissionResult())
    }
    /**
     * BikeSelected gets 3; every other action gets 1.
     */
    override fun indexOf(action: BikeScanAction): Int = when(action) {
        is BikeScanAction.BikeSelected -> 3
        else -> 1
    }

    internal companion object {
        /**
         * The connect analytics event is logged immediately with a null cta, before the returned
         * flow is collected.
         */
        fun connect(interactors: MyBikesScreenInteractors, bike: Bike) =
            // Logs the connect-selected analytics event before starting the connection.
            interactors.analytics.onEvent(
                BikeConnectSelectedEvent(
                    cta = null,
                    serialNumber = bike.serialNumber
                )
            ).run {
                // The Connect command carries the bike's registration and auto-unlock flags;
                // BikeSelectionMapFlow maps its behavior stream, and FilterIsInstanceFlow2 wraps
                // the result.
                FilterIsInstanceFlow2(
                    BikeSelectionMapFlow(
                        upstream = interactors.bikeRepository.observeBikeBehavior(
                            bike,
                            BikeCommand.Connect,
                            BikeAction.Connect(
                                bike.isRegisteredToCurrentUser,
                                bike.isAutoUnlockEnabled
                            )
                        ),
                        interactors = interactors,
                        bike = bike
                    )
                )
            }
    }
}
