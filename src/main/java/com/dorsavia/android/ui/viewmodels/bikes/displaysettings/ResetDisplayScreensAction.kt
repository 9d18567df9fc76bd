package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.BikeCommand
import com.dorsavia.android.utils.MapNotNullCollector
import flows.FlowChecks
import kotlinx.coroutines.flow.FlowCollector

internal class ResetDisplayScreensAction(private val viewModel: BikeDisplaySettingsInteractors,private val action: BikeDisplaySettingsEvent.SettingChange.ResetToDefaultPages) {
    suspend fun invoke(collector: FlowCollector<BikeDisplayEvent>) {
        val cta=action.cta
        // The reset command is sent with no extra argument; its result flow is mapped below.
        val result = viewModel.bikeRepository.sendCommand(BikeCommand.ResetToDefaultDisplayScreens, null)
        val flatMapLatest = ResetDefaultPagesCoroutine(viewModel, cta)
        val bikeConnectionLossErrorHandler = ResetDefaultPagesErrorHandler()
        // Make sure the downstream collector may still receive values before forwarding
        FlowChecks.ensureActive(collector)
        // Results map through the reset handler; null mappings are dropped and connection errors
        // go to the error handler.
        result.collect(MapNotNullCollector(collector, flatMapLatest, bikeConnectionLossErrorHandler))
    }

}
