/*
 * Resolves a selected tune setting into assist-mode intents by chaining collectors over the faults
 * the bike API observes.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.bike.Resource
import kotlinx.coroutines.flow.FlowCollector

class SelectedAssistModeFlatMapper(private val interactors: BikeTuneInteractors) {
    suspend operator fun invoke(
        collector: FlowCollector<TuneIntent.AssistMode>,
        selected: Resource.Success<*>
    ) {
        // Each emission flows inward: keep non-null values, find the travel mode matching the
        // selected value, then emit its name as an AssistMode intent; this suspends for as long as
        // the observed flow runs.
        interactors.bikeRepository.bikeApi.observeFaults().collect(
            AssistModeNotNullMapper(
                MatchingAssistModeFinder(
                    downstream = AssistModeValueMapper(
                        downstream = collector
                    ),
                    selectedMode = selected
                )
            )
        )
    }
}
