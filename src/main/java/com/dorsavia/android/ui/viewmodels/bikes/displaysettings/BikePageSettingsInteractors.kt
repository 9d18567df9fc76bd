package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import analytics.ScreenCustomizationSetPauseScreen
import analytics.event.AnalyticsEvent
import app.bike.BikeCommand
import app.bike.DisplayScreen
import app.bike.Screen2
import app.browser.Result2
import app.navigation.ScreenSelection
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsAction.*
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import tracking.AnalyticsTracker
import tracking.AnalyticsTrackerImpl
import util.CursorUtil

@OptIn(ExperimentalCoroutinesApi::class)
class BikePageSettingsInteractors(
    private val bikeRepository: BikeRepository,
    settingsStore: AnalyticsTrackerImpl,
) : ActionFlowHandler<BikePageSettingsAction, DisplaySettingsEffect> {

    /**
     * Held as the AnalyticsTracker interface so only tracking calls are used here.
     */
    private val settingsStore: AnalyticsTracker = settingsStore

    /**
     * Every action maps to the same index, 1.
     */
    override fun indexOf(action: BikePageSettingsAction): Int = 1

    override fun initResults(): Flow<DisplaySettingsEffect> = CursorUtil.wrapResults(flow {
        // Runs for every change to the display screens, so the selection and the single-screen
        // flag are recomputed each time.
        bikeRepository.bikeApi.dao.observeDisplayScreens().collect { screens ->
            val selectedScreenName = ScreenSelection.selected.screenName
            val selectedScreen: DisplayScreen? =
                if (selectedScreenName != null) screens.firstOrNull { it.name == selectedScreenName } else screens.firstOrNull()
            // No matching screen closes the settings; the flag is true only when exactly one
            // screen exists.
            emit(selectedScreen?.let { DisplaySettingsEffect.BikeScreenSelected(it, screens.size == 1) } ?: DisplaySettingsEffect.CloseSettings)
        }
    })

    override fun actionToResult(action: BikePageSettingsAction): Flow<DisplaySettingsEffect> {
        return when (action) {
            is SaveClicked -> flowOf(DisplaySettingsEffect.Dismiss)
            is DismissClicked -> flowOf(DisplaySettingsEffect.ExitSettings)
            RetryClicked -> flowOf(DisplaySettingsEffect.NavigateBack)
            is AddPageClicked -> flowOf(DisplaySettingsEffect.ResetPagesCancelled)
            is ChangeMetric -> flowOf(DisplaySettingsEffect.ChangeMetric(pageName = action.pageName, sectionPosition = action.sectionPosition,
                cellPosition = action.cellPosition))
            is PausePageClicked -> {
                val setCommand = BikeCommand.SetPauseDisplayScreen
                // Copies the screen with the pause flag inverted; name and layout are kept.
                val updated = DisplayScreen(name = action.screen.name, isPauseScreen = !action.screen.isPauseScreen, layout = action.screen.layout)
                // flatMapLatest drops the effect for an older state once a newer behavior state
                // arrives.
                bikeRepository.observeBehaviorState(setCommand, Screen2(updated)).flatMapLatest { behaviorState ->
                    when (behaviorState) {
                        is Result2.Failure2 -> flowOf(DisplaySettingsEffect.SettingPausePage(BikeDisplayEvent.ErrorEvent2(behaviorState.throwable.localizedMessage)))
                        Result2.Loading -> flowOf(DisplaySettingsEffect.SettingPausePage(BikeDisplayEvent.CancelledEvent))
                        Result2.Success2 -> {
                            // Tracked only when the screen is turning into the pause screen, not
                            // when the flag is cleared.
                            if (!action.screen.isPauseScreen) {
                                applySavedPages { ScreenCustomizationSetPauseScreen(action.cta, it) }
                            }
                            flowOf(DisplaySettingsEffect.SettingPausePage(BikeDisplayEvent.RefreshingEvent))
                        }
                    }
                }
            }
            is RemovePageDialogConfirmClicked -> {
                // The same state handling as the pause toggle: failure shows the message, loading
                // shows cancelled, success tracks then refreshes.
                bikeRepository.observeBehaviorState(BikeCommand.DeleteDisplayScreen, Screen2(action.bikeScreen)).flatMapLatest { behaviorState ->
                    when (behaviorState) {
                        is Result2.Failure2 -> flowOf(DisplaySettingsEffect.RemovingPage(BikeDisplayEvent.ErrorEvent2(behaviorState.throwable.localizedMessage)))
                        Result2.Loading -> flowOf(DisplaySettingsEffect.RemovingPage(BikeDisplayEvent.CancelledEvent))
                        Result2.Success2 -> {
                            // The mapper is built from this action, so its cast cannot fail here.
                            applySavedPages(SerialNumberDeleteMapper(action))
                            flowOf(DisplaySettingsEffect.RemovingPage(BikeDisplayEvent.RefreshingEvent))
                        }
                    }
                }
            }
        }
    }

    private suspend fun applySavedPages(event: (String) -> AnalyticsEvent) {
        // Only the first bike entity emitted is read; with no entity or no serial number, no event
        // is tracked.
        val serialNumber = bikeRepository.observeBikeEntities().first()?.serialNumber
        if (serialNumber != null) {
            val analyticsEvent = event(serialNumber)
            settingsStore.track(analyticsEvent)
        }
    }
}
