/*
 * Turns page-settings actions into display-settings effects and streams which display screen is
 * selected. getResultFlow collects the session stream from the bike API. For each screen list it
 * picks the page named in the navigation argument holder, or the first screen, and emits a close
 * effect when nothing is found. processAction maps most actions straight to one effect. The pause
 * toggle and page removal instead send a bike command through the repository and map its loading,
 * failure and success states. On success, applySavedPages sends an analytics event keyed by the
 * bike's serial number.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import analytics.ScreenCustomizationSetPauseScreen
import analytics.event.AnalyticsEvent
import app.bike.BikeCommand
import app.bike.DisplayScreen
import app.bike.Screen
import app.browser.Result2
import app.navigation.BikePageSettingsArgumentHolder
import app.navigation.ScreenArguments
import app.settings.AnalyticsTracker
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsAction.*
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

@OptIn(ExperimentalCoroutinesApi::class)
class BikePageSettingsInteractors(
    private val bikeRepository: BikeRepository,
    settingsStore: AnalyticsTracker,
) : ActionFlowHandler<BikePageSettingsAction, DisplaySettingsEffect> {

    /**
     * Kept as a property so applySavedPages can send analytics events through it.
     */
    private val settingsStore: AnalyticsTracker = settingsStore

    /**
     * Every action gets index 1, whatever its type.
     */
    override fun indexOf(action: BikePageSettingsAction): Int = 1

    override fun getResultFlow(): Flow<DisplaySettingsEffect> = flow {
        bikeRepository.bikeApi.observeSessions().collect { screens ->
            val selectedScreenName = (BikePageSettingsArgumentHolder.value as? ScreenArguments.PageName)?.pageName
            val selectedScreen: DisplayScreen? =
                if (selectedScreenName != null) screens.firstOrNull { it.name == selectedScreenName } else screens.firstOrNull()
            // Example: with screens [A] and no page name, A is selected and the only-screen flag
            // is true; an empty list, or a name matching no screen, emits CloseSettings instead.
            emit(selectedScreen?.let { DisplaySettingsEffect.BikeScreenSelected(it, screens.size == 1) } ?: DisplaySettingsEffect.CloseSettings)
        }
    }

    override fun processAction(action: BikePageSettingsAction): Flow<DisplaySettingsEffect> {
        return when (action) {
            is SaveClicked -> flowOf(DisplaySettingsEffect.Dismiss)
            is DismissClicked -> flowOf(DisplaySettingsEffect.ExitSettings)
            RetryClicked -> flowOf(DisplaySettingsEffect.NavigateBack)
            is AddPageClicked -> flowOf(DisplaySettingsEffect.ResetPagesCancelled)
            is ChangeMetric -> flowOf(DisplaySettingsEffect.ChangeMetric(pageName = action.pageName, sectionPosition = action.sectionPosition,
                cellPosition = action.cellPosition))
            is PausePageClicked -> {
                val setCommand = BikeCommand.SetPauseDisplayScreen
                // The screen is sent with its pause flag flipped, so clicking a pause screen
                // unsets it and clicking any other screen sets it.
                val updated = DisplayScreen(name = action.screen.name, isPauseScreen = !action.screen.isPauseScreen, layout = action.screen.layout)
                // flatMapLatest cancels the inner flow of an earlier state as soon as a newer
                // state arrives.
                bikeRepository.observeBehaviorState(setCommand, Screen(updated)).flatMapLatest { behaviorState ->
                    when (behaviorState) {
                        is Result2.Failure -> flowOf(DisplaySettingsEffect.SettingPausePage(BikeDisplayEvent.Error(behaviorState.throwable.localizedMessage)))
                        Result2.Loading -> flowOf(DisplaySettingsEffect.SettingPausePage(BikeDisplayEvent.CancelledEvent))
                        Result2.Success2 -> {
                            // The analytics event is sent only when the screen was not a pause
                            // screen before, that is, when it is being made the pause screen.
                            if (!action.screen.isPauseScreen) {
                                applySavedPages { ScreenCustomizationSetPauseScreen(action.cta, it) }
                            }
                            flowOf(DisplaySettingsEffect.SettingPausePage(BikeDisplayEvent.RefreshingEvent))
                        }
                    }
                }
            }
            is RemovePageDialogConfirmClicked -> {
                // A failure marks the removal as failed, loading as running; a success tracks the
                // removal, then leaves the removed page for the display settings.
                bikeRepository.observeBehaviorState(BikeCommand.DeleteDisplayScreen, Screen(action.bikeScreen))
                    .flatMapLatest { behaviorState -> ActionToResultLambda(action, this)(behaviorState) }
            }
        }
    }

    /**
     * Suspends for the first bike-entity value only; when that value or its serial number is null,
     * no event is built or sent.
     */
    internal suspend fun applySavedPages(event: (String) -> AnalyticsEvent) {
        val serialNumber = bikeRepository.observeBikeEntities().first()?.serialNumber
        if (serialNumber != null) {
            val analyticsEvent = event(serialNumber)
            settingsStore.onEvent(analyticsEvent)
        }
    }
}
