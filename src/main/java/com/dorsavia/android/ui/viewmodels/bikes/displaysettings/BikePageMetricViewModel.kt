/*
 * Reduces BikePageMetricState results into BikePageMetricViewState, starting in HiddenState.
 * MetricsLoadedState builds the full view from the result. UpdatingMetricState then swaps only the
 * selected metric and reuses the screen and selectable metrics already held, so it has effect only
 * after a load. EmptyState emits DisplaySettingsSaved and LoadingState navigates back, and both
 * leave the state unchanged.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class BikePageMetricViewModel(
    private val navigationManager: NavigationManager,
    interactors: BikePageMetricInteractors,
    coroutineDispatchers: CoroutineDispatchers
) : CoroutineViewModel<BikePageMetricViewState, BikeMetricSelection, BikePageMetricState, DisplaySettingsResult>(
    interactors = interactors,
    dispatcher = coroutineDispatchers.ioDispatcher,
    initialState = BikePageMetricViewState.HiddenState
) {
    override suspend fun handleResult(
        state: BikePageMetricViewState,
        result: BikePageMetricState
    ): BikePageMetricViewState {
        return when (result) {
            BikePageMetricState.EmptyState -> {
                emitResult(DisplaySettingsResult.DisplaySettingsSaved.INSTANCE)
                state
            }
            is BikePageMetricState.LoadingState -> {
                navigationManager.navigateBack()
                state
            }
            is BikePageMetricState.MetricsLoadedState -> {
                // This replaces whatever state was held, including HiddenState, with a view built
                // wholly from the result.
                BikePageMetricViewState.BikePageMetricView(
                    bikeScreen = result.bikeScreen,
                    selectedMetric = result.selectedMetric,
                    selectableMetrics = result.selectableMetrics
                )
            }
            is BikePageMetricState.UpdatingMetricState -> {
                // Example: a view holds screen A, metrics [x, y] and selected x, and an update
                // selects y; the result is screen A, [x, y], selected y. In HiddenState the update
                // is dropped.
                when (state) {
                    is BikePageMetricViewState.BikePageMetricView -> {
                        BikePageMetricViewState.BikePageMetricView(
                            bikeScreen = state.bikeScreen,
                            selectableMetrics = state.selectableMetrics,
                            selectedMetric = result.selectedMetric
                        )
                    }
                    else -> state
                }
            }
        }
    }

}
