/*
 * Adapts a flow of tune resources into BrightnessChanged values for one brightness event.
 * Collecting this flow collects the tune values through a collector that holds the view model and
 * the event. Every resource reaches the downstream collector, whether it failed or not, with its
 * value mapped to a bike metric value.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.Resource
import app.bike.TuneInput
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedActionFlow(
    private val tuneValues: TuneValuesFlow,
    private val viewModel: DisplaySettingsViewModel,
    private val action: BikeDisplaySettingsEvent.SettingChange.BrightnessChanged
) : Flow<BrightnessChanged> {

    class BrightnessCollector(
        private val collector: FlowCollector<BrightnessChanged>,
        private val viewModel: DisplaySettingsViewModel,
        private val action: BikeDisplaySettingsEvent.SettingChange.BrightnessChanged
    ) : FlowCollector<Resource<TuneInput>> {
        override suspend fun emit(value: Resource<TuneInput>) {
            // A successful resource first updates the settings, then it is passed on.
            if (value is Resource.Success) {
                viewModel.applyBikeSettings(SerialNumberActionMapper(action))
            }
            // The cast assumes a numeric tune input, so a successful resource holding any other
            // input type throws ClassCastException.
            collector.emit(BrightnessChanged(value.map { BikeMetricValueExtractor(it as TuneInput.TuneNumberInput) }))
        }
    }

    override suspend fun collect(collector: FlowCollector<BrightnessChanged>) {
        tuneValues.collect(BrightnessCollector(collector, viewModel, action))
    }
}
