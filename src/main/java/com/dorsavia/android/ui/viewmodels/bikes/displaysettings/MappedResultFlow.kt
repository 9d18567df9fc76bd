/*
 * Adapts a flow of tune resources into StealthModeChanged values for one stealth-mode event.
 * Collecting this flow collects the tune values through a collector that holds the view model and
 * the event. Every resource reaches the downstream collector, whether it failed or not, with its
 * value mapped to the input's value.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.Resource
import app.bike.TuneInput
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedResultFlow(
    private val tuneValues: TuneValuesFlow,
    private val viewModel: DisplaySettingsViewModel,
    private val action: BikeDisplaySettingsEvent.SettingChange.StealthModeChanged
) : Flow<StealthModeChanged> {

    class StealthModeCollector(
        private val collector: FlowCollector<StealthModeChanged>,
        private val viewModel: DisplaySettingsViewModel,
        private val action: BikeDisplaySettingsEvent.SettingChange.StealthModeChanged
    ) : FlowCollector<Resource<TuneInput>> {
        override suspend fun emit(value: Resource<TuneInput>) {
            // A successful resource first updates the settings, then it is passed on.
            if (value is Resource.Success) {
                viewModel.applyBikeSettings(ActionToDisplayScreensMapper(action))
            }
            // The cast assumes a boolean tune input, so a successful resource holding any other
            // input type throws ClassCastException.
            collector.emit(StealthModeChanged(value.map { InputValueExtractor(it as TuneInput.TuneBooleanInput) }))
        }
    }

    override suspend fun collect(collector: FlowCollector<StealthModeChanged>) {
        tuneValues.collect(StealthModeCollector(collector, viewModel, action))
    }
}
