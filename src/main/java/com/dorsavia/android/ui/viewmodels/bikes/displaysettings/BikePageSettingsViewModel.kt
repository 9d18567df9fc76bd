/*
 * Reduces DisplaySettingsEffect results into BikeDisplaySettingsViewState, starting from Idle.
 * BikeScreenSelected is the only result that moves the state into SinglePageViewState from another
 * state. Once there, most results apply a SinglePageViewStateUpdater through updateState, which
 * ignores them in any other state. The remaining results only navigate, or, for CloseSettings, do
 * nothing.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.browser.CoroutineDispatchers
import app.navigation.MetricIds
import app.navigation.NavigationManager
import app.navigation.Screen2
import app.navigation.Screen
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class BikePageSettingsViewModel(
    coroutineDispatchers: CoroutineDispatchers,
    interactors: BikePageSettingsInteractors,
    private val navigationManager: NavigationManager
) : CoroutineViewModel<BikeDisplaySettingsViewState, BikePageSettingsAction, DisplaySettingsEffect, UiEffect>(
    dispatcher = coroutineDispatchers.ioDispatcher,
    interactors = interactors,
    initialState = BikeDisplaySettingsViewState.Idle
) {

    override suspend fun handleResult(
        state: BikeDisplaySettingsViewState,
        result: DisplaySettingsEffect
    ): BikeDisplaySettingsViewState {
        return when (result) {
            // Leaves the state unchanged and has no side effect.
            DisplaySettingsEffect.CloseSettings -> {
                state
            }
            is DisplaySettingsEffect.Dismiss -> {
                // Dismiss and OpenBikeSettings both pop the back stack up to the display settings
                // screen.
                navigationManager.popBackstackUpTo(Screen.BikeDisplaySettings)
                state
            }
            is DisplaySettingsEffect.BikeScreenSelected -> {
                // The first selection builds the page state with fixed starting values: the remove
                // dialog is closed, removePage is BrightnessReset and the pause status is
                // SuccessEvent. A later selection on a page that is already shown is handed to
                // ApplyBikeScreenUpdate instead of being rebuilt.
                if (state !is BikeDisplaySettingsViewState.SinglePageViewState) {
                    BikeDisplaySettingsViewState.SinglePageViewState(
                        bikeScreen = result.bikeScreen,
                        isLastPage = result.isLastPage,
                        removePage = DisplaySettingsEvent.BrightnessReset.INSTANCE,
                        showRemovePageDialog = false,
                        setPausePageStatus = BikeDisplayEvent.SuccessEvent
                    )
                } else {
                    state.updateState(ApplyBikeScreenUpdate(result))
                }
            }
            DisplaySettingsEffect.ExitSettings -> {
                state.updateState(ShowResetPagesDialogUpdate)
            }
            is DisplaySettingsEffect.ResetPagesConfirmed -> {
                state.updateState(ResetBrightnessUpdate)
            }
            DisplaySettingsEffect.NavigateBack -> {
                // ClearLoadingState only closes the remove-page dialog; no navigation happens for
                // NavigateBack here.
                state.updateState(ClearLoadingState)
            }
            is DisplaySettingsEffect.ResetPagesCancelled -> {
                state.updateState(PausePageStatusUpdater)
            }
            DisplaySettingsEffect.OpenBikeSettings -> {
                navigationManager.popBackstackUpTo(Screen.BikeDisplaySettings)
                state
            }
            is DisplaySettingsEffect.SettingPausePage -> {
                state.updateState(ResultPageUpdater(result))
            }
            DisplaySettingsEffect.RetryLoad -> {
                // ShowLoadingState sets removePage to BrightnessDecreased and keeps the dialog
                // state as it is.
                state.updateState(ShowLoadingState)
            }
            is DisplaySettingsEffect.ChangeMetric -> {
                // The metric slot is identified by page name, section position and cell position,
                // so the metrics screen knows which cell to change.
                navigationManager.navigateWithArgument(
                    Screen2.BikePageMetrics,
                    MetricIds.MetricSlot(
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
        // The smart cast lets the updater receive the narrower SinglePageViewState type.
        if (this is BikeDisplaySettingsViewState.SinglePageViewState) {
            return transform(this)
        }
        return this
    }
}
