package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import analytics.ScreenCustomizationScreenAdded
import app.bike.BikeCommand
import app.bike.Layout2
import com.dorsavia.android.utils.MapNotNullFlow
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import tracker.Analytics
import tracker.AnalyticsTracker

/**
 * Turns new-page events into page states for the bike display settings, running at most one action
 * at a time.
 */
class BikeNewPageInteractors(
    private val bikeRepository: BikeRepository,
    analytics: Analytics
) : ActionFlowHandler<BikeNewPageEvent, BikeNewPageState> {

    private val analyticsTracker: AnalyticsTracker = analytics

    override fun initResults(): Flow<BikeNewPageState> =
        bikeRepository.bikeApi.layoutSource.layouts()
            .map { BikeNewPageState.TurboBikeLayoutsState(it) }

    override fun actionToResult(action: BikeNewPageEvent): Flow<BikeNewPageState> = when (action) {
        BikeNewPageEvent.LayoutsLoaded -> flowOf(BikeNewPageState.LoadingState)
        is BikeNewPageEvent.SelectedLayout -> MapNotNullFlow(
            bikeRepository.addDisplayScreenLayout(
                BikeCommand.AddDisplayScreenLayout,
                Layout2(action.layout)
            ),
            onSuccess = {
                bikeRepository.observeBikeEntities().first()?.serialNumber?.let { serialNumber ->
                    analyticsTracker.track(ScreenCustomizationScreenAdded(serialNumber))
                }
                BikeNewPageState.EmptyState
            },
            onFailure = { BikeNewPageState.IdleState }
        )
    }

    /**
     * One action at a time, so selecting a layout twice cannot add two screens concurrently.
     */
    override fun concurrency(action: BikeNewPageEvent): Int = 1
}
