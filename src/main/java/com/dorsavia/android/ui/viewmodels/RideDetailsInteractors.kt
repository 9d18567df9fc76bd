package com.dorsavia.android.ui.viewmodels

import android.content.Context
import analytics.AnalysisGraphScrubbedEvent
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.repositories.RawFitFileDataFlow
import com.dorsavia.android.repositories.RidesRepository
import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.android.ui.composables.shared.RideNameValidationError
import com.dorsavia.android.utils.ConnectivityMonitor
import com.dorsavia.android.utils.PoorRideDataController
import com.dorsavia.auth.AuthFacade
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.hiltshared.repositories.SensorRepository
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
import measurement.unitSystem
import app.navigation.RideDetailsArgumentHolder
import tracking.AnalyticsTracker
import tracking.EventSender
import validation.RideNameValidator

class RideDetailsInteractors(
    private val userSession: AuthFacade,
    context: Context,
    private val connectivityMonitor: ConnectivityMonitor,
    private val sensorRepository: SensorRepository,
    eventSender: EventSender,
    private val browserLauncher: PoorRideDataController,
    private val preferences: UserPreferencesRepository,
    private val rideRepository: RidesRepository,
    private val remoteConfig: RemoteConfig,
    private val nameValidator: RideNameValidator
) : ActionFlowHandler<ScreenAction, ViewModelResult> {
    private val eventSender: AnalyticsTracker = eventSender

    /**
     * Cached by initResults so later actions can use the id. Until initResults has run, actions
     * that read it take their null fallbacks.
     */
    private var rideId: Long? = null

    override fun initResults(): Flow<ViewModelResult> {
        val rideId = RideDetailsArgumentHolder.rideId.also {
            this.rideId = it
        }

        val rideIdFlow = RideIdResultFlow(
            RideIdFlow(
                filteredRideIdFlow = rideRepository.fetchRawFitFile(rideId),
                rideDetailsInteractors = this,
                rideId = rideId
            )
        )

        // distinctUntilChanged stops unchanged stats from reaching the screen again.
        val statsFlow = RideIdMappingFlow(
            filteredRideIdFlow = rideRepository.observeCompletedRideStats(rideId = rideId).filterNotNull()
        ).distinctUntilChanged()

        val rideDetailsFlow = rideRepository.dao
            .observeRideDetails(rideId = rideId)
            .filterNotNull()
            .distinctUntilChanged()

        val rawFitFileDataFlow = RawFitFileDataFlow(
            rideDetails = rideDetailsFlow,
            rideRepository = rideRepository
        ).distinctUntilChanged()

        val mappedRideDetailsFlow = MappedRideDetailsFlow(
            rawFitFileData = rawFitFileDataFlow,
            rideDetailsInteractors = this
        ).distinctUntilChanged()

        // combine re-emits graph data whenever either the fit data or the current user changes.
        // Neither produces output until both have emitted at least once.
        val rideGraphDataFlow = rawFitFileDataFlow
            .combine(userSession.usersRepository.currentUser) { rideData, units ->
                RideGraphDataFlow(rideData = rideData, rideDetailsInteractors = this, units = units)
            }
            .distinctUntilChanged()

        val poorRideDataWarningFlow = browserLauncher
            .observePoorRideDataWarning(
                rideId = rideId,
                rawFitFileDataFlow = rawFitFileDataFlow
            )

        // Runs on every emission of the warning flow, so each warning shown is recorded for this
        // ride id.
        val setRideIdWarningFlow = PoorRideDataWarningResultFlow(poorRideDataWarningFlow)
            .onEach { preferences.markPoorRideDataWarningShown(rideId) }

        val allDataFlow = merge(
            rideIdFlow,
            statsFlow,
            mappedRideDetailsFlow,
            rideGraphDataFlow,
            setRideIdWarningFlow
        )

        val unitSystemFlow = userSession
            .usersRepository
            .currentUser
            .map {
                ViewModelResult.UnitSystemReceivedResult(it.unitSystem())
            }

        // Request a review once the stored count reaches 4, then reset the count.
        val shareClickedFlow = preferences
            .rideDetailsViewCount
            .take(1)
            .onEach { preferences.setRideDetailsViewCount(it + 1) }
            .filter { it >= 4 }
            .map {
                // After the reset, the count starts again from 0, so a review is requested at most
                // once every five visits.
                preferences.setRideDetailsViewCount(0)
                ViewModelResult.RequestReviewResult
            }

        val showGraphsFlow = remoteConfig
            .observeFlag(RemoteConfig.Feature.ElevationGraphFeature)
            .map {
                ViewModelResult.ShowGraphsResult(it)
            }

        val networkStatusFlow = sensorRepository.networkStatusFlow.map { ViewModelResult.MapboxTokenObtainedResult(it) }

        val debugFeaturesFlow = connectivityMonitor
            .observeDebugEnabled().map {
                ViewModelResult.DebugFeaturesEnabledResult(isEnabled = it)
            }

        // Emits no results. The flow exists only to run the warmup as a side effect while the
        // merged flow is collected.
        val faqLinkWarmupFlow = flow<ViewModelResult> {
            // Warm up the in-app browser for the FAQ link
            browserLauncher.warmup(
                url = "https://help.example/app/troubleshooting-faqs/ride-recording"
            )
        }

        // All sources are collected at once, and results arrive in whatever order each source
        // emits.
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

    override fun handleAction(action: ScreenAction): Flow<ViewModelResult> = when (action) {
        ScreenAction.SaveAction -> flow {
            // Reads the holder directly rather than the cached field, so it uses the holder's
            // value at the time the flow is collected.
            val rideId = RideDetailsArgumentHolder.rideId
            val exportUri = rideRepository.exportRideFitSuspend(rideId)
            // When export returns null, nothing is shared and the flow completes without a result.
            if (exportUri != null) {
                browserLauncher.sendToSharing(
                    exportUri,
                    newTask = true,
                    copyMode = true,
                    chooser = true
                )
            }
        }
        ScreenAction.ResetAction -> flow {
            val rideId = RideDetailsArgumentHolder.rideId
            // Uses the raw export, while SaveAction uses the fit export. Both share with the same
            // options.
            val exportUri = rideRepository.exportRideRawSuspend(rideId)
            if (exportUri != null) {
                browserLauncher.sendToSharing(
                    exportUri,
                    newTask = true,
                    copyMode = true,
                    chooser = true
                )
            }
        }
        ScreenAction.ShareAction -> flowOf(ViewModelResult.GoBackRequestedResult)
        ScreenAction.DismissAction -> flow {
            // Emits no result. Any change the screen shows has to come from the flows observing
            // this ride.
            rideRepository.deleteRideWithId(RideDetailsArgumentHolder.rideId)
        }
        ScreenAction.RefreshAction -> flowOf(ViewModelResult.ShowProgressResult)
        ScreenAction.EditAction -> flowOf(ViewModelResult.SyncCompleteResult)
        ScreenAction.StartAction -> flowOf(ViewModelResult.HideProgressResult)
        is ScreenAction.RenameRideDialogConfirmedAction -> flow {
            rideRepository.updateRideName(
                rideId = RideDetailsArgumentHolder.rideId,
                name = action.newRideName
            )
        }
        ScreenAction.CancelAction -> flowOf(ViewModelResult.ClearRenameRideValidationResult)
        is ScreenAction.RenameRideDialogOnValueChangedAction -> {
            // Valid ride names have at least 3 and fewer than 192 characters.
            val result = when {
                // Length counts UTF-16 chars. For example, 2 gives NameMinRequirement, 3 and 191
                // give None, and 192 gives NameMaxRequirement.
                action.newRideName.length < 3 -> RideNameValidationError.NameMinRequirement
                action.newRideName.length >= 192 -> RideNameValidationError.NameMaxRequirement
                else -> RideNameValidationError.None
            }
            flowOf(ViewModelResult.RenameRideValidationResult(result))
        }
        ScreenAction.ExportAction -> flowOf(ViewModelResult.ExportRideOrFitRequestedResult)
        ScreenAction.ClearAction -> flowOf(ViewModelResult.DismissBottomSheetRequestedResult)
        ScreenAction.OpenAction -> flowOf(ViewModelResult.RideFitExportSucceededResult)
        is ScreenAction.MapLayerSelectedAction -> {
            flowOf(
                ViewModelResult.MapLayerUpdateResult(action.mapLayer)
            )
        }
        ScreenAction.CloseAction -> flowOf(ViewModelResult.NavigateToSignInRequestedResult)
        ScreenAction.StopAction -> flowOf(ViewModelResult.ShareClickedResult)
        is ScreenAction.ScrubbingAction -> flowOf(ViewModelResult.ScrubbingResult(action.scrubbedIndex))
        is ScreenAction.StopScrubbingAction -> {
            // If initResults has not run, the event is tracked with ride id 0.
            eventSender.track(
                AnalysisGraphScrubbedEvent(rideId = rideId ?: 0L, action.currentChannels)
            )
            // A null index ends scrubbing on the screen.
            flowOf(ViewModelResult.ScrubbingResult(null))
        }
        is ScreenAction.GraphTagClickedAction -> {
            flowOf(
                ViewModelResult.GraphTagClickedResult(action.graphType)
            )
        }
        // Emits nothing when no ride id has been cached yet.
        ScreenAction.SelectAllAction -> rideId?.let {
            flowOf(ViewModelResult.NavigateToRideDetailsResult(it))
        } ?: emptyFlow()
        ScreenAction.IdleAction -> flowOf(ViewModelResult.DismissRideSavingResult)
        is ScreenAction.AssistModeClickedAction -> flowOf(ViewModelResult.NavigateToAssistScreenRequestedResult(action.assistMode))
        is ScreenAction.PoorRideDataWarningClickedAction -> flow {
            // Without a cached ride id, the FAQ link is not opened and no dismissal is stored.
            val rideId = rideId ?: return@flow
            browserLauncher.openInApp(
                url = "https://help.example/app/troubleshooting-faqs/ride-recording"
            ) {
                // Runs in the callback passed to openInApp and stores the dismissal under a key
                // for this ride only.
                preferences.set(RideDetailsPoorRideDataDismissKey(rideId), true)
            }
        }
    }

    /**
     * Each action runs with a concurrency of 1.
     */
    override fun concurrencyFor(action: ScreenAction): Int = 1
}
