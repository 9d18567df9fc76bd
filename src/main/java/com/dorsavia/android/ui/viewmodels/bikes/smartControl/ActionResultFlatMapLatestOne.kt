/*
 * Handles the result of a start request: on success it takes a snapshot of the stored
 * configuration and battery flag, turns them into a state event, and merges that event with mapped
 * activity results.
 */
package com.dorsavia.android.ui.viewmodels.bikes.smartControl

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import result.Result

// On success, emits the current state and then follows the activity updates.
internal class ActionResultFlatMapLatestOne(
    private val interactors: SmartControlInteractors
) : suspend (FlowCollector<SmartControlEvent>, Result<*>) -> Unit {

    override suspend operator fun invoke(
        collector: FlowCollector<SmartControlEvent>,
        result: Result<*>
    ) {
        val flow = when (result) {
            is Result.Success -> {
                // first() reads only the current value, so later store updates are ignored here.
                val configuration = interactors.bikeService.session.store.getConfiguration().first()

                val isRemainingBatteryDefined = interactors.bikeService.session.store
                    .isRemainingBatteryDefined()
                    .first()

                // merge collects both sources concurrently, so the one-shot state event is not
                // guaranteed to arrive before activity events.
                merge(
                    flowOf(SmartControlInteractors.toState(interactors, configuration, isRemainingBatteryDefined)),
                    MappedActivityResultFlow(interactors.bikeService.session.store.startActivityInteractor())
                )
            }

            is Result.Failure ->
                flowOf(SmartControlEvent.Failure(result.throwable.localizedMessage))

            // Loading emits nothing until a success or failure arrives.
            Result.Loading -> emptyFlow()
        }

        collector.emitAll(flow)
    }
}
