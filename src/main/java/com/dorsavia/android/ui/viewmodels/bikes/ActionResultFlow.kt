/*
 * Maps the result stream of a tune command into screen updates for one value change. Each Result2
 * from upstream first publishes the requested value on the shared results flow, then becomes a
 * Failure carrying the throwable's message or, on Success2, an OnValueChange echoing the requested
 * value.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import app.browser.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActionResultFlow(
    private val upstream: Flow<Result2>,
    private val action: InputEvent
) : Flow<AccelerationResponsivenessUpdate> {

    override suspend fun collect(collector: FlowCollector<AccelerationResponsivenessUpdate>) {
        upstream.collect(ActionResultCollector(downstream = collector, action = action))
    }

    private class ActionResultCollector(
        private val downstream: FlowCollector<AccelerationResponsivenessUpdate>,
        private val action: InputEvent
    ) : FlowCollector<Result2> {

        override suspend fun emit(value: Result2) {
            // processAction builds this flow only for OnValueChange, so the cast holds there and
            // smart-casts action for the lines below.
            action as InputEvent.OnValueChange
            AccelerationResponsivenessInteractors.results.tryEmit(action.value)
            // Result2 variants other than Failure and Success2 produce no update and are skipped.
            val update: AccelerationResponsivenessUpdate? = when (value) {
                is Result2.Failure -> AccelerationResponsivenessUpdate.Failure(
                    message = value.throwable.message
                )

                is Result2.Success2 -> AccelerationResponsivenessUpdate.OnValueChange(
                    value = action.value
                )

                else -> null
            }
            if (update != null) {
                downstream.emit(update)
            }
        }
    }
}
