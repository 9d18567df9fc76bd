/*
 * Wraps an upstream flow so that collecting it passes on only Resource.Success values, silently
 * dropping every other item, including null.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AssistModeFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(
            AssistModeFilterCollector(collector)
        )

    private class AssistModeFilterCollector(
        private val downstream: FlowCollector<Any?>
    ) : FlowCollector<Any?> {
        // Non-success values produce no emission at all, not an error or placeholder.
        override suspend fun emit(value: Any?) {
            if (value is Resource.Success<*>) {
                downstream.emit(value)
            }
        }
    }
}
