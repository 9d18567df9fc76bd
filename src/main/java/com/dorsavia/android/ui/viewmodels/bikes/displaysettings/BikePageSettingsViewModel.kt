package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.browser.CoroutineDispatchers
import app.navigation.MetricIds
import app.navigation.NavigationManager
import app.navigation.Screen2
import app.navigation.Screen3
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

/**
 * Starts Idle; most updaters act only once a single page is shown, which BikeScreenSelected sets
 * up.
 */
class BikePageSettingsViewModel(
    coroutineDispatchers: CoroutineDispatchers,
    interactors: BikePageSettingsInteractors,
    private val navigationManager: NavigationManager
) : CoroutineViewModel<BikeDisplaySettingsViewState, BikePageSettingsAction, DisplaySettingsEffect, UiEffect>(
    ioDispatcher = coroutineDispatchers.ioDispatcher,
    interactors,
    BikeDisplaySettingsViewState.Idle
) {

    override suspend fun handleResult(
        state: BikeDisplaySettingsViewState,
        result: DisplaySettingsEffect
    ): BikeDisplaySettingsViewState {
        return when (result) {
            DisplaySettingsEffect.CloseSettings -> {
                state
            }
            is DisplaySettingsEffect.Dismiss -> {
                navigationManager.popBackstackUpTo(Screen3.BikeDisplaySettings)
                state
            }
            is DisplaySettingsEffect.BikeScreenSelected -> {
                // The first selection builds a fresh page state with brightness reset and loading
                // off; later ones go through the updater.
                if (state !is BikeDisplaySettingsViewState.SinglePageViewState) {
                    BikeDisplaySettingsViewState.SinglePageViewState(
                        page = result.bikeScreen,
                        isLastPage = result.isLastPage,
                        brightnessEvent = DisplaySettingsEvent.BrightnessReset,
                        isLoading = false,
                        operationStatus = BikeDisplayEvent.SuccessEvent
                    )
                } else {
                    state.updateState(ApplyBikeScreenUpdate(result))
                }
            }
            // Like the other updaters, this does nothing while the state is still Idle.
            DisplaySettingsEffect.ExitSettings -> {
                state.updateState(ShowResetPagesDialogUpdate)
            }
            is DisplaySettingsEffect.ResetPagesConfirmed -> {
                state.updateState(ResetBrightnessUpdate)
            }
            DisplaySettingsEffect.NavigateBack -> {
                state.updateState(ClearLoadingState)
            }
            is DisplaySettingsEffect.ResetPagesCancelled -> {
                state.updateState(PausePageStatusUpdater)
            }
            DisplaySettingsEffect.OpenBikeSettings -> {
                navigationManager.popBackstackUpTo(Screen3.BikeDisplaySettings)
                state
            }
            is DisplaySettingsEffect.SettingPausePage -> {
                state.updateState(ResultPageUpdater(result))
            }
            DisplaySettingsEffect.RetryLoad -> {
                state.updateState(ShowLoadingState)
            }
            is DisplaySettingsEffect.ChangeMetric -> {
                // Opens the metric picker for one cell, identified by page name plus section and
                // cell positions.
                navigationManager.navigateWithArgument(
                    root = Screen2.BikePageMetrics,
                    args = MetricIds.MetricSlot(
                        pageName = result.pageName,
                        sectionPosition = result.sectionPosition,
                        cellPosition = result.cellPosition
                    )
                )
                state
            }
        }
    }

    // Applies the update only while a single page is shown; other states pass through unchanged.
    private fun BikeDisplaySettingsViewState.updateState(transform: SinglePageViewStateUpdater): BikeDisplaySettingsViewState {
        if (this is BikeDisplaySettingsViewState.SinglePageViewState) {
            return transform(this)
        }
        return this
    }
}
