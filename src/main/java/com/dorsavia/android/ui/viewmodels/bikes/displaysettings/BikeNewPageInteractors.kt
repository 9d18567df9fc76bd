/*
 * Turns new-page events into new-page states for an action-flow handler. The result flow maps each
 * device list seen by the repository into a layouts state. A loaded event yields a single loading
 * state. A selected layout sends an add-layout command with that layout through the repository.
 * The success lambda records an analytics event for the first bike entity's serial number, when
 * there is one, and gives an empty state. The failure lambda gives an idle state.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import analytics.ScreenCustomizationScreenAdded
import app.bike.BikeCommand
import app.bike.Layout
import com.dorsavia.android.utils.MapNotNullFlow
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.settings.AnalyticsTracker

class BikeNewPageInteractors(
    private val bikeRepository: BikeRepository,
    analytics: AnalyticsTracker
) : ActionFlowHandler<BikeNewPageEvent, BikeNewPageState> {

    private val analyticsTracker: AnalyticsTracker = analytics

    override fun getResultFlow(): Flow<BikeNewPageState> =
        bikeRepository.bikeApi.observeDeviceList()
            .map { BikeNewPageState.TurboBikeLayouts(it) }

    /**
     * The cast is unchecked, and any event other than the two handled ones yields an empty flow
     * and so no state.
     */
    @Suppress("UNCHECKED_CAST")
    override fun processAction(action: BikeNewPageEvent): Flow<BikeNewPageState> = when (action) {
        is BikeNewPageEvent.LayoutsLoaded -> flowOf(BikeNewPageState.LoadingState)
        is BikeNewPageEvent.SelectedLayout -> MapNotNullFlow(
            bikeRepository.observeBehaviorState(
                BikeCommand.AddDisplayScreenLayout,
                Layout(action.layout)
            ),
            onSuccess = {
                bikeRepository.observeBikeEntities().first()?.serialNumber?.let { serialNumber ->
                    analyticsTracker.onEvent(ScreenCustomizationScreenAdded(serialNumber))
                }
                BikeNewPageState.EmptyState
            },
            onFailure = { BikeNewPageState.IdleState }
        ) as Flow<BikeNewPageState>
        else -> emptyFlow()
    }

    /**
     * Returns 1 for every action, whatever its type.
     */
    override fun indexOf(action: BikeNewPageEvent): Int = 1
}
