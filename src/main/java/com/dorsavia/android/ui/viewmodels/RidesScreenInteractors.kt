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
import com.dorsavia.android.ui.viewmodels.RidesContent.HasRides
import com.dorsavia.android.ui.viewmodels.RidesContent.Idle
import com.dorsavia.android.ui.viewmodels.RidesContent.Unavailable
import com.dorsavia.android.ui.viewmodels.ViewEvent.NetworkStatusChanged
import com.dorsavia.android.ui.viewmodels.ViewEvent.RideSummaries
import com.dorsavia.android.ui.viewmodels.ViewEvent.UserPreferencesChange
import com.dorsavia.auth.AuthFacade
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import tracking.AnalyticsTracker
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
     * One holder is shared by the refresh and paging actions, so both use the same repositories.
     */
    private val repositoryHolder = RepositoryHolder(rides, deviceInfoRepository);

    override fun processAction(action: ListScreenEvent): Flow<ViewEvent> =
        when (action) {
            // Dismissing triggers a fresh load of the rides.
            ListScreenEvent.Dismiss ->
                repositoryHolder.refreshRides()

            is ListScreenEvent.NavigateToDetails -> {
                // The analytics position is 1-based, so the item at index 0 is reported as
                // position 1.
                analyticsTracker.track(
                    WorkoutSelectedEvent(
                        position = action.positionIndex + 1,
                        processedFitFileId = action.processedFitFileId
                    )
                )
                flowOf(ViewEvent.NavigateToDetails(action.processedFitFileId))
            }

            is ListScreenEvent.FirstVisibleIndex ->
                repositoryHolder.fetchRidesAndPage(action.index)

            // Idle makes no repository call and emits a single Idle event.
            ListScreenEvent.Idle -> flowOf(ViewEvent.Idle)
        }

    /**
     * One action is processed at a time, so a refresh and a paging request do not run side by
     * side.
     */
    override fun maxConcurrency(action: ListScreenEvent): Int = 1

    override fun initResults(): Flow<ViewEvent> {
        // The same refresh flow serves the first load and every return to the foreground.
        val loadRidesFlow = repositoryHolder.refreshRides()
        val rideUpdateFlow = combine(
            rides.observeRides(),
            userPreferencesRepository.hasFetchedRidesFlow
        ) { rides, hasFetched ->
            RideSummaries(
                if (rides.isEmpty()) {
                    // An empty list before the first fetch has finished shows Unavailable rather
                    // than Idle, so an empty screen is only reported as "no rides" once a fetch
                    // has completed.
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
        // Each unit change from the user repository is turned into a unit system for display.
        val unitsFlow = auth.usersRepository.units
            .map { UserPreferencesChange(it.toUnitSystem()) }
        val networkStatusFlow = deviceInfoRepository.networkStatusFlow
            .map { NetworkStatusChanged(it) }
        // All five sources feed one event stream. The initial load and the combined rides view are
        // emitted alongside unit and network changes, with no ordering between sources.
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
     * Maps each repository ride state to a list row, or null to leave it out of the list. Rides
     * still being recorded or being ended or discarded return null, so they never appear here.
     */
    private fun RideState.toRideSummary(): RideSummaryState? =
        when (this) {
            is RideState.ProcessedRide -> FinishedRide(
                id = processedFitFileId,
                dateDisplay = timestamp.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)),
                timeDisplay = timestamp.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)),
                distance = distance,
                movingTimeInSeconds = movingTimeInSeconds,
                elevationGain = elevationGain,
                rideName = chartUtils.getRideTitle(name, timestamp, context),
                bikeTitle = bikeName,
                bikeAvatarImageUrl = bikeAvatar,
                bikeUuid = bikeUuid,
                staticMapUrl = staticMapUrl,
            )

            is RideState.ProcessingRide -> UnfinishedRide(
                when (status) {
                    // Every processing stage after the FIT file is fetched, plus pending metadata
                    // and data points, shows as uploading. Only a pending FIT file shows as
                    // queued.
                    RideState.ProcessingRide.Status.METADATA_PENDING,
                    RideState.ProcessingRide.Status.DATA_POINTS_PENDING,
                    RideState.ProcessingRide.Status.FIT_FILE_FETCHED,
                    RideState.ProcessingRide.Status.DATA_POINTS_FETCHED,
                        -> UploadStatus.Uploading

                    RideState.ProcessingRide.Status.FIT_FILE_PENDING,
                        -> UploadStatus.Queued
                }
            )

            is RideState.InProgressRide -> when (status) {
                // These states belong to a ride still being recorded, so they are dropped by the
                // mapNotNull in initResults.
                RideState.InProgressRide.Status.STARTED,
                RideState.InProgressRide.Status.PAUSED,
                RideState.InProgressRide.Status.RESUMING,
                RideState.InProgressRide.Status.RESUMED,
                RideState.InProgressRide.Status.ENDING,
                RideState.InProgressRide.Status.DISCARDING,
                    -> null

                // A failed upload is shown as queued, the same as a ride waiting its turn.
                RideState.InProgressRide.Status.QUEUED,
                RideState.InProgressRide.Status.UPLOAD_FAILED,
                    -> UnfinishedRide(UploadStatus.Queued)

                // A finished recording has not been processed yet, so it is shown as uploading.
                RideState.InProgressRide.Status.FINISHED,
                    -> UnfinishedRide(UploadStatus.Uploading)
            }
        }
}
