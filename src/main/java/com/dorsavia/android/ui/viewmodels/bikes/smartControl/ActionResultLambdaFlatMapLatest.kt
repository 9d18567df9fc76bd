/*
 * Maps the result of a configuration command sent by the type and remaining battery handlers into
 * events: success reads the bike's smart control value once from the store, and failure reports
 * the error message.
 */
package com.dorsavia.android.ui.viewmodels.bikes.smartControl

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import result.Result

// After a successful update, emits the support level calculated by the bike.
internal class ActionResultLambdaFlatMapLatest(
    private val interactors: SmartControlInteractors
) : suspend (FlowCollector<SmartControlEvent>, Result<*>) -> Unit {

    override suspend operator fun invoke(
        collector: FlowCollector<SmartControlEvent>,
        result: Result<*>
    ) {
        val flow = when (result) {
            is Result.Success -> {
                // first() reads one snapshot of the stored value rather than following later
                // changes.
                val supportLevel = interactors.bikeService.session.store.getSmartControl().first()

                flowOf(SmartControlEvent.CalculatedSupportLevel(supportLevel))
            }

            is Result.Failure -> flowOf(SmartControlEvent.Failure(result.throwable.localizedMessage))

            // Loading emits nothing, so only Success and Failure produce events.
            Result.Loading -> emptyFlow()
        }

        collector.emitAll(flow)
    }
}
