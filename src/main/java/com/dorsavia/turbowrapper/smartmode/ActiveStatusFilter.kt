/*
 * Forwards only ActivityState.ACTIVE values to the wrapped collector and drops every other state,
 * so downstream code reacts only to activation.
 */
package com.dorsavia.turbowrapper.smartmode

import app.bike.ActivityState
import kotlinx.coroutines.flow.FlowCollector

class ActiveStatusFilter(
    private val collector: FlowCollector<ActivityState>
) : FlowCollector<ActivityState> {
    override suspend fun emit(value: ActivityState) {
        when (value) {
            ActivityState.ACTIVE -> {
                collector.emit(value)
            }

            else -> {
                // no-op
            }
        }
    }

}
