/*
 * Turns ride-details screen events into result actions and builds the screen's long-lived stream
 * of results. getResultFlow reads the ride id from the navigation argument holder, stores it in
 * rideId, and merges repository, unit-setting, remote-config, network, debug and preference flows
 * into one stream of RideDetailsAction values. processAction maps each event to its own short
 * flow, and several branches read rideId, so they act fully only after getResultFlow has run.
 * Helper flows and jobs receive this instance as their owner and reach the public rideRepository
 * and eventSender through it.
 */
package com.dorsavia.android.ui.viewmodels

import android.content.Context
import analytics.AnalysisGraphScrubbedEvent
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.repositories.RawFitFileDataFlow
import com.dorsavia.android.repositories.RidesRepository
import com.dorsavia.android.repositories.UserPreferencesRepository
import androidx.datastore.preferences.core.booleanPreferencesKey
import com.dorsavia.android.ui.composables.shared.RideNameValidationError
import com.dorsavia.android.utils.DebugFeaturesFlow
import com.dorsavia.android.utils.PoorRideDataController
import com.dorsavia.android.utils.RemoteConfigHolder
import com.dorsavia.android.utils.toUnitSystem
import com.dorsavia.auth.AuthFacade
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import app.navigation.RideDetailsArgumentHolder
import app.settings.AnalyticsTracker
import helpers.ComparisonUtils

/**
 * Every constructor parameter except context is kept as a field; eventSender and rideRepository
 * are public, and this instance is passed into the helper flows and jobs built below.
 */
class RideDetailsInteractors(
    private val userSession: AuthFacade,
    context: Context,
    private val connectivityMonitor: RemoteConfigHolder,
    private val sensorRepository: DeviceInfoRepository,
    eventSender: AnalyticsTracker,
    private val browserLauncher: PoorRideDataController,
    private val preferences: UserPreferencesRepository,
    val rideRepository: RidesRepository,
    private val remoteConfig: RemoteConfig,
    private val nameValidator: ComparisonUtils
) : ActionFlowHandler<RideDetailsEvent, RideDetailsAction> {
    val eventSender: AnalyticsTracker = eventSender

    /**
     * Null until getResultFlow runs; SelectAllAction, StopScrubbingAction and
     * PoorRideDataWarningClickedAction each read it and fall back differently when it is null.
     */
    var rideId: Long? = null

    override fun getResultFlow(): Flow<RideDetailsAction> {
        // The local copy shadows the field for the rest of this method, while also() writes the
        // same value into the field for later processAction calls.
        val rideId = RideDetailsArgumentHolder.argument.rideId.also {
            this.rideId = it
        }

        // The raw fit file fetch for this ride is wrapped twice, with this instance given as
        // owner, before it becomes a result source.
        val rideIdFlow = RideIdFlow(
            RawFitFileFlow(
                upstream = rideRepository.fetchRawFitFile(rideId),
                owner = this,
                rideId = rideId
            )
        )

        // Null stats are dropped before mapping, and distinctUntilChanged keeps an unchanged
        // mapped result from being emitted twice in a row.
        val statsFlow = RideIdMappingFlow(
            upstream = rideRepository.observeCompletedRideStats(rideId = rideId).filterNotNull()
        ).distinctUntilChanged()

        // Only non-null ride rows pass, so the flows built from this one start only once the ride
        // exists in the DAO.
        val rideDetailsFlow = rideRepository.rideDao
            .observeRide(rideId)
            .filterNotNull()
            .distinctUntilChanged()

        // This one flow feeds three consumers below: the mapped ride details, the graph data and
        // the poor-data warning.
        val rawFitFileDataFlow = RawFitFileDataFlow(
            upstream = rideDetailsFlow,
            repository = rideRepository
        ).distinctUntilChanged()

        val mappedRideDetailsFlow = RideIdMappingFlow2(
            upstream = rawFitFileDataFlow,
            interactor = this
        ).distinctUntilChanged()

        // combine emits nothing until both the ride data and the unit setting have emitted once,
        // then recomputes the graph data whenever either changes.
        val rideGraphDataFlow = rawFitFileDataFlow
            .combine(userSession.usersRepository.units) { rideData, units ->
                rideGraphData(fitFileData = rideData, units = units)
            }
            .distinctUntilChanged()

        val poorRideDataWarningFlow = browserLauncher
            .poorRideDataWarningFlow(
                rideId = rideId,
                myFlow = rawFitFileDataFlow
            )

        // Runs on every emission of the warning flow; a warning with reasons is tracked as viewed.
        val setRideIdWarningFlow = poorRideDataWarningFlow.map { RideDetailsAction.PoorRideDataWarningResult(it) }
            .onEach { SetRideIdWarningContinuation(this, rideId)(it) }

        // merge forwards each source's emissions in the order they arrive, with no fixed order
        // between sources.
        val allDataFlow = merge(
            rideIdFlow,
            statsFlow,
            mappedRideDetailsFlow,
            rideGraphDataFlow,
            setRideIdWarningFlow
        )

        // The same units flow also drives the graph data above, so a unit change yields both a new
        // unit system and new graph data.
        val unitSystemFlow = userSession
            .usersRepository
            .units
            .map {
                RideDetailsAction.UnitSystemReceivedResult(it.toUnitSystem())
            }

        // Request a review once the stored count reaches 4, then reset the count.
        val shareClickedFlow = preferences
            .rideDetailsViewCountFlow
            .take(1)
            .onEach { preferences.setRideDetailsViewCount(it + 1) }
            .filter { it >= 4 }
            .map {
                // The count is read once per getResultFlow call, and the filter sees the old
                // value: a stored 3 is rewritten as 4 and no review follows; on the next view 4 is
                // read, 5 is written, the filter passes, and the count is reset to 0.
                preferences.setRideDetailsViewCount(0)
                RideDetailsAction.RequestReviewResult
            }

        // A ShowGraphsResult is emitted for each value the elevation-graph feature flag flow
        // delivers.
        val showGraphsFlow = remoteConfig
            .observeFeature(RemoteConfig.FeatureFlag.ElevationGraphFeature)
            .map {
                RideDetailsAction.ShowGraphsResult(it)
            }

        val networkStatusFlow = sensorRepository.networkStatusFlow.map { RideDetailsAction.NetworkStatusResult(it) }

        // Debug-feature state is derived from the remote config update stream.
        val debugFeaturesFlow = DebugFeaturesFlow(connectivityMonitor.remoteConfig.getUpdates())
            .map {
                RideDetailsAction.DebugFeaturesEnabledResult(enabled = it)
            }

        // This flow emits no action; it exists only to prepare the help link once each time the
        // merged result flow is collected.
        val faqLinkWarmupFlow = flow<RideDetailsAction> {
            // Warm up the in-app browser for the FAQ link
            browserLauncher.dataStore.prepareUrls(
                browserLauncher.context,
                "https://help.example/app/troubleshooting-faqs/ride-recording",
                emptyList()
            )
        }

        // Collecting the returned flow starts every source at once, and it completes only after
        // all of them complete.
        return merge(
            allDataFlow,
            unitSystemFlow,
            shareClickedFlow,
            showGraphsFlow,
            networkStatusFlow,
            debugFeaturesFlow,
            faqLinkWarmupFlow
        )
    }

    /**
     * Each event gets a fresh flow; the flowOf branches emit exactly one action and then complete.
     */
    override fun processAction(action: RideDetailsEvent): Flow<RideDetailsAction> = when (action) {
        // The processed file and the raw one go to the screen, which shares them.
        RideDetailsEvent.ExportFitFileClickedAction -> flow { ExportFitFileJob(this@RideDetailsInteractors).run(this) }
        // Inside a flow builder this is the FlowCollector, so the handler is passed by its
        // qualified this, and the job emits through the collector it is given.
        RideDetailsEvent.ExportRawFitFileClickedAction -> flow { ExportRawJob(this@RideDetailsInteractors).run(this) }
        RideDetailsEvent.CloseGraphsClickedAction -> flowOf(RideDetailsAction.CloseGraphsResult)
        // Deletion runs only after the dialog confirmation; DeleteRideClickedAction just asks for
        // the dialog.
        RideDetailsEvent.DeleteRideConfirmedAction -> flow { RideDetailsDeleteRideCoroutine(this@RideDetailsInteractors)(this) }
        RideDetailsEvent.DeleteRideClickedAction -> flowOf(RideDetailsAction.ShowDeleteDialogResult)
        RideDetailsEvent.BackClickedAction -> flowOf(RideDetailsAction.NavigateBackResult)
        RideDetailsEvent.AnalyzeRideClickedAction -> flowOf(RideDetailsAction.AnalyzeRideResult)
        is RideDetailsEvent.RenameRideDialogConfirmedAction -> flow { RideNameUpdateFlow(this@RideDetailsInteractors, action.newRideName)(this) }
        RideDetailsEvent.CancelAction -> flowOf(RideDetailsAction.DialogClosedResult)
        is RideDetailsEvent.RenameRideDialogOnValueChangedAction -> {
            // Valid ride names have at least 3 and fewer than 192 characters.
            val result = when {
                // For example, "ab" has length 2 and gives NameMinRequirement, a 191-character
                // name gives None, and a 192-character name gives NameMaxRequirement.
                action.newRideName.length < 3 -> RideNameValidationError.NameMinRequirement
                action.newRideName.length >= 192 -> RideNameValidationError.NameMaxRequirement
                else -> RideNameValidationError.None
            }
            flowOf(RideDetailsAction.RenameRideValidationResult(result))
        }
        // The options sheet opens and closes, the rename dialog opens, the map turns back to north.
        RideDetailsEvent.OptionsClickedAction -> flowOf(RideDetailsAction.ShowOptionsSheetResult)
        RideDetailsEvent.CloseOptionsSheetAction -> flowOf(RideDetailsAction.HideOptionsSheetResult)
        RideDetailsEvent.EditRideNameClickedAction -> flowOf(RideDetailsAction.ShowRenameDialogResult)
        is RideDetailsEvent.MapLayerSelectedAction -> {
            flowOf(
                RideDetailsAction.MapLayerUpdateResult(action.mapLayer)
            )
        }
        RideDetailsEvent.CloseAction -> flowOf(RideDetailsAction.RotateMapNorthResult)
        // This emits the same RequestReviewResult as the view-count path in getResultFlow.
        RideDetailsEvent.StopAction -> flowOf(RideDetailsAction.RequestReviewResult)
        is RideDetailsEvent.ScrubbingAction -> flowOf(RideDetailsAction.ScrubbingResult(action.scrubbedIndex))
        is RideDetailsEvent.StopScrubbingAction -> {
            // If getResultFlow has not run, the event is tracked with ride id 0.
            eventSender.onEvent(
                AnalysisGraphScrubbedEvent(rideId = rideId ?: 0L, action.currentChannels)
            )
            // A null scrub index ends scrubbing, after the current channels have been tracked.
            flowOf(RideDetailsAction.ScrubbingResult(null))
        }
        is RideDetailsEvent.GraphTagClickedAction -> {
            flowOf(
                RideDetailsAction.GraphTagClickedResult(action.graphType)
            )
        }
        // With no ride id the event yields an empty flow, so no action reaches the screen.
        RideDetailsEvent.SelectAllAction -> rideId?.let {
            flowOf(RideDetailsAction.ViewAllDataClickedResult(it))
        } ?: emptyFlow()
        RideDetailsEvent.IdleAction -> flowOf(RideDetailsAction.DismissedResult)
        is RideDetailsEvent.AssistModeClickedAction -> flowOf(RideDetailsAction.AssistModeClickedResult(action.assistMode))
        is RideDetailsEvent.PoorRideDataWarningClickedAction -> flow {
            // Without a ride id the flow ends here with no emission, so the link is not opened and
            // no dismissal is stored.
            val rideId = rideId ?: return@flow
            // The link opens with the context carried by the event.
            browserLauncher.dataStore.openUrl(
                action.context, "https://help.example/app/troubleshooting-faqs/ride-recording"
            )
            // Stores the dismissal under a key for this ride only.
            preferences.dataStore.set(RideDetailsPoorRideDataDismissKey(rideId), true)
        }
    }

    /**
     * Every event returns the same index, 1.
     */
    override fun indexOf(action: RideDetailsEvent): Int = 1
}

/** The key under which the poor-data warning of one ride is stored as dismissed. */
private fun RideDetailsPoorRideDataDismissKey(rideId: Long) = booleanPreferencesKey("ride_details_poor_ride_data_dismissed_$rideId")
