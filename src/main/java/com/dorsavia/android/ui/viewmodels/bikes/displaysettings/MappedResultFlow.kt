package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the tune values so each emission becomes a StealthModeChanged result for the given action.
 */
class MappedResultFlow(
    private val tuneValues: TuneValuesFlow,
    private val viewModel: DisplaySettingsViewModel,
    private val action: BikeDisplaySettingsEvent
) : Flow<StealthModeChanged> {

    class StealthModeCollector(
        private val collector: FlowCollector<StealthModeChanged>,
        private val viewModel: DisplaySettingsViewModel,
        private val action: BikeDisplaySettingsEvent
    ) : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            // A successful resource first updates the settings, then it is passed on.
            if (value is Resource.Success) {
                // Runs before the emit below, so collectors already see the updated settings;
                // non-success resources are still passed on unchanged in kind.
                viewModel.applyBikeSettings(StealthModeUpdate(action))
            }
            collector.emit(StealthModeChanged(value.map(InputValueExtractor)))
        }
    }

    override suspend fun collect(collector: FlowCollector<StealthModeChanged>) {
        tuneValues.collect(StealthModeCollector(collector, viewModel, action))
    }
}
