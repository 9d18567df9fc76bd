package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge

/**
 * Body of the flatMapLatest block: merges the activity states (only when enabled)
 * with a SmartControlFeature action carrying the current value.
 */
class FlatMapLatestContinuation(
    private val interactors: RecordScreenInteractors
) {
    /**
     * Runs once per upstream Boolean; under flatMapLatest a new value cancels the previous merge,
     * including its activity-state stream.
     */
    suspend fun invoke(collector: FlowCollector<Any?>, value: Boolean) {
        // Activity states are only streamed while the value is true
        val states: Flow<Any?> = if (value) {
            // Activity states are subscribed only while value is true, so turning it off drops
            // that stream entirely.
            ActivityStatesMappingFlow(interactors.bikeMetrics.activityStates())
        } else {
            emptyFlow()
        }

        // Also emit SmartControlFeature(value) immediately
        val immediateAction = flowOf(
            RecordScreenAction.SmartControlFeature(enabled = value)
        )

        // Combine both flows
        collector.emitAll(merge(states, immediateAction))
    }
}
