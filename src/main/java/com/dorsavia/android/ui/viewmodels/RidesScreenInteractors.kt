/*
 * Turns ride-list screen actions into view events and builds the screen's continuous event stream.
 * processAction maps each action to a small flow: dismiss reloads from the top, opening a ride
 * logs analytics and emits navigation, a visible-index change fetches further pages, and idle
 * passes straight through. getResultFlow merges five sources: a first load, ride list updates
 * combined with a fetched flag, reloads on resume, unit changes and network status. Repository
 * ride states become summaries, with rides still being recorded dropped and unfinished uploads
 * sorted above finished rides.
 */
package com.dorsavia.android.ui.viewmodels

import analytics.WorkoutSelectedEvent
import android.content.Context
import androidx.lifecycle.Lifecycle
import charts.ChartUtils
import com.dorsavia.android.repositories.RideState
import com.dorsavia.android.repositories.RidesRepository
import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.android.ui.viewmodels.RideSummaryState.FinishedRide
import com.dorsavia.android.ui.viewmodels.RideSummaryState.UnfinishedRide
import com.dorsavia.android.ui.viewmodels.RideListState.HasRides
import com.dorsavia.android.ui.viewmodels.RideListState.Idle
import com.dorsavia.android.ui.viewmodels.RideListState.Unavailable
import com.dorsavia.android.ui.viewmodels.ViewEvent.NetworkStatus
import com.dorsavia.android.ui.viewmodels.ViewEvent.RideSummaries
import com.dorsavia.android.ui.viewmodels.ViewEvent.UnitPreferenceChange
import com.dorsavia.android.utils.toUnitSystem
import app.entity.ProcessingStatus
import com.dorsavia.auth.AuthFacade
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import app.settings.AnalyticsTracker
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class RidesScreenInteractors(
    private val auth: AuthFacade,
    private val rides: RidesRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val chartUtils: ChartUtils,
    private val context: Context,
) : ActionFlowHandler<ListScreenEvent, ViewEvent> {

    /**
     * Both refreshRides and fetchRidesAndPage work on this one holder, so the state that
     * refreshRides sets is the state that later page fetches see.
     */
    private val repositoryHolder = RepositoryHolder(rides, deviceInfoRepository);

    override fun processAction(action: ListScreenEvent): Flow<ViewEvent> =
        when (action) {
            ListScreenEvent.Dismiss.INSTANCE ->
                repositoryHolder.refreshRides()

            is ListScreenEvent.NavigateToDetails -> {
                // Analytics gets a 1-based position, so the ride at index 0 is reported as 1.
                analyticsTracker.onEvent(
                    WorkoutSelectedEvent(
                        action.positionIndex + 1,
                        action.processedFitFileId
                    )
                )
                flowOf(ViewEvent.NavigateToDetails(action.processedFitFileId))
            }

            is ListScreenEvent.FirstVisibleIndex ->
                repositoryHolder.fetchRidesAndPage(action.index)

            // Idle is echoed as a view event, and the else branch gives any other action an empty
            // flow.
            ListScreenEvent.Idle.INSTANCE -> flowOf(ViewEvent.Idle)
            else -> emptyFlow()
        }

    /**
     * Every action returns the same index, whatever its type.
     */
    override fun indexOf(action: ListScreenEvent): Int = 1

    override fun getResultFlow(): Flow<ViewEvent> {
        // refreshRides builds a cold flow, so each collection runs a full refresh. Here it runs
        // once when the merged flow starts and again on every resume below.
        val loadRidesFlow = repositoryHolder.refreshRides()
        val rideUpdateFlow = combine(
            rides.observeRides(),
            userPreferencesRepository.hasFetchedRidesFlow
        ) { rides, hasFetched ->
            RideSummaries(
                if (rides.isEmpty()) {
                    // An empty list shows Unavailable until the preferences report that rides have
                    // been fetched. After that the list shows Idle.
                    if (!hasFetched) {
                        Unavailable
                    } else {
                        Idle
                    }
                } else HasRides(
                    rides.mapNotNull { it.toRideSummary() }
                        .sortedBy { it.rideOrder }
                )
            )
        }
        // Reload the rides each time the app comes back to the foreground
        val onForegroundFlow = MainLifecycleObserver.lifecycleEventFlow
            .filter { it == Lifecycle.Event.ON_RESUME }
            .flatMapConcat { loadRidesFlow }
        // The user's units are re-emitted as a unit system whenever the units value changes.
        val unitsFlow = auth.usersRepository.units
            .map { UnitPreferenceChange(it.toUnitSystem()) }
        val networkStatusFlow = deviceInfoRepository.networkStatusFlow
            .map { NetworkStatus(it) }
        // merge collects all five flows at once and forwards events as they arrive. There is no
        // ordering between sources, so summaries and refresh flags from the load can interleave.
        return merge(
            loadRidesFlow,
            rideUpdateFlow,
            onForegroundFlow,
            unitsFlow,
            networkStatusFlow,
        )
    }

    // Unfinished rides are listed before finished ones
    private val RideSummaryState.rideOrder: Int
        get() = when (this) {
            is UnfinishedRide -> 0
            is FinishedRide -> 1
        }

    /**
     * Returns null for rides the list should not show, and the caller drops these with mapNotNull.
     */
    private fun RideState.toRideSummary(): RideSummaryState? =
        when (this) {
            is RideState.ProcessedRide -> FinishedRide(
                processedFitFileId = processedFitFileId,
                date = timestamp.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)),
                time = timestamp.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)),
                distance = distance,
                movingTimeInSeconds = movingTimeInSeconds,
                elevationGain = elevationGain,
                name = chartUtils.getRideTitle(name, timestamp, context),
                bikeName = bikeName,
                bikeAvatar = bikeAvatar,
                bikeUuid = bikeUuid,
                staticMapUrl = staticMapUrl,
            )

            is RideState.ProcessingRide -> UnfinishedRide(
                when (status) {
                    // Every upload step after pending (queued, processing, finished, error)
                    // shows as uploading. Only a pending FIT file shows as queued.
                    1 -> UploadStatus.Queued
                    else -> UploadStatus.Uploading
                }
            )

            is RideState.InProgressRide -> when (status) {
                // These states belong to a ride still being recorded (or deleted), so they are
                // dropped by the mapNotNull in getResultFlow.
                ProcessingStatus.RECORDING,
                ProcessingStatus.PAUSED,
                ProcessingStatus.STOPPED,
                ProcessingStatus.AWAITING_DELETION,
                    -> null

                // An upload error falls back to the same queued display as a ride waiting in
                // WorkManager.
                ProcessingStatus.ENQUEUED_TO_WORK_MANAGER,
                ProcessingStatus.UPLOADING_ERROR,
                    -> UnfinishedRide(UploadStatus.Queued)

                // These states show as uploading, including UPLOAD_SUCCESS, until the repository
                // reports the ride as processing or processed.
                ProcessingStatus.READY_TO_UPLOAD,
                ProcessingStatus.UPLOADING,
                ProcessingStatus.UPLOAD_SUCCESS,
                    -> UnfinishedRide(UploadStatus.Uploading)
            }
        }

    /** The first page again (pull to refresh, the start, the return to the foreground). */
    private fun RepositoryHolder.refreshRides(): Flow<ViewEvent> = flow {
        // The spinner flag wraps the fetch. Because the fetch runs inside this collector,
        // IsRefreshing(false) is emitted only once the fetch has completed.
        emit(ViewEvent.IsRefreshing(true))
        state = 1
        // Passing this flow's collector lets the coroutine emit its events straight into this
        // flow. Index 0 starts the fetch from the top of the list.
        FetchRidesAndPageCoroutine(this@refreshRides, 0)(this)
        emit(ViewEvent.IsRefreshing(false))
    }

    /** The next page once the list is scrolled near its end. */
    private fun RepositoryHolder.fetchRidesAndPage(firstVisibleIndex: Int): Flow<ViewEvent> =
        flow { FetchRidesAndPageCoroutine(this@fetchRidesAndPage, firstVisibleIndex)(this) }
}
