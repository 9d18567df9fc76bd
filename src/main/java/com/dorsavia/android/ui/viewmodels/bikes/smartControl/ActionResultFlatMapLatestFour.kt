/*
 * Each Result becomes exactly one SmartControlEvent, which emitAll hands to the caller's collector
 * in place.
 */
package com.dorsavia.android.ui.viewmodels.bikes.smartControl

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import result.Result

internal class ActionResultFlatMapLatestFour : suspend (FlowCollector<SmartControlEvent>, Result<*>) -> Unit {

    override suspend operator fun invoke(
        collector: FlowCollector<SmartControlEvent>,
        result: Result<*>
    ) {
        val flow = when (result) {
            is Result.Success -> flowOf(SmartControlEvent.SmartControlStarted)

            is Result.Failure -> flowOf(SmartControlEvent.Failure(result.throwable.localizedMessage))

            // Loading emits SmartControlReset; this is the only case that differs from the handler
            // that emits SmartControlDeactivated.
            Result.Loading -> flowOf(SmartControlEvent.SmartControlReset)
        }

        collector.emitAll(flow)
    }
}
