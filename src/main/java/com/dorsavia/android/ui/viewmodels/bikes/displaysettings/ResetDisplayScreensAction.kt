/*
 * Observes the ResetToDefaultDisplayScreens command's behaviour state through the view model's
 * bikeRepository and forwards mapped values to a collector, passing the action's cta to
 * ResetDefaultPagesCoroutine.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.BikeCommand
import com.dorsavia.android.utils.MapNotNullFlow
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class ResetDisplayScreensAction(private val viewModel: DisplaySettingsViewModel,private val action: BikeDisplaySettingsEvent.SettingChange.ResetToDefaultPages) {
    suspend fun invoke(collector: FlowCollector<Any>) {
        val cta=action.cta
        val result = viewModel.bikeRepository.observeBehaviorState(BikeCommand.ResetToDefaultDisplayScreens, null)
        val flatMapLatest = ResetDefaultPagesCoroutine(viewModel, cta)
        val bikeConnectionLossErrorHandler = ResetDefaultPagesErrorHandler()
        // Make sure the downstream collector may still receive values before forwarding
        currentCoroutineContext().ensureActive()
        // The value lambda ignores its argument and calls the coroutine object, and the other
        // lambda passes its argument to the error handler; emitAll suspends until the flow ends.
        collector.emitAll(MapNotNullFlow(result, { flatMapLatest() }, { bikeConnectionLossErrorHandler(it) }))
    }

}
