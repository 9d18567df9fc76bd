/*
 * Turns each Result into SmartControlEvents and writes them straight into the given collector, so
 * it can serve as the body of a flatMap-style transform: a success emits one support-level event,
 * a failure emits one event carrying the error's localized message, and loading emits none.
 */
package com.dorsavia.android.ui.viewmodels.bikes.smartControl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import resource.Result

class ActionFlatMapLambda(private val owner: ActionToResultTransform) : suspend (FlowCollector<SmartControlEvent>, Result<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SmartControlEvent>, result: Result<*>) {
        val events: Flow<SmartControlEvent> = when (result) {
            is Result.Success -> {
                // On success, the current value of the repository's flow becomes the calculated support level
                val supportLevel = owner.interactors.bikeRepository.bikeApi.observeSignalStrength().first()
                flowOf(SmartControlEvent.CalculatedSupportLevel(supportLevel))
            }
            is Result.Failure -> flowOf(SmartControlEvent.Failure(result.throwable.localizedMessage))
            // Loading yields an empty flow, so emitAll returns without sending anything to the
            // collector for that result.
            Result.Loading -> emptyFlow()
        }
        collector.emitAll(events)
    }
}
