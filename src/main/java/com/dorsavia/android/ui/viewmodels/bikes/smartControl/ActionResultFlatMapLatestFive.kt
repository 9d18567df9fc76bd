/*
 * Converts a single action result into a one-event flow and forwards it to the given collector;
 * its suspend function shape lets it serve as a transform lambda for operators such as
 * transformLatest.
 */
package com.dorsavia.android.ui.viewmodels.bikes.smartControl

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import result.Result

internal class ActionResultFlatMapLatestFive : suspend (FlowCollector<SmartControlEvent>, Result<*>) -> Unit {

    override suspend operator fun invoke(
        collector: FlowCollector<SmartControlEvent>,
        result: Result<*>
    ) {
        val flow = when (result) {
            is Result.Success -> flowOf(SmartControlEvent.SmartControlStarted)

            is Result.Failure -> flowOf(SmartControlEvent.Failure(result.throwable.localizedMessage))

            // Loading still emits an event, SmartControlDeactivated, instead of an empty flow.
            Result.Loading -> flowOf(SmartControlEvent.SmartControlDeactivated)
        }

        collector.emitAll(flow)
    }
}
