/*
 * Final step of the assist info chain: merges the current scaling, profile scaling and travel mode
 * flows with a SmartMode status flow. Each latest set of values is mapped to AssistInfo through
 * AssistInfoComputation.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.diagnose.AssistInfo
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.into
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** Combines four flows into the final Result<Flow<AssistInfo>>. */
internal class ProfileFlowCombiner(
    private val property: AssistInfoLiveProperty,
    private val csFlow: Flow<ParameterValue>,
    private val modeFlow: Flow<ParameterValue>,
) : (Flow<ParameterValue>) -> Result<Flow<AssistInfo>> {
    override fun invoke(psFlow: Flow<ParameterValue>): Result<Flow<AssistInfo>> {
        // getSmartMode can return null, and smartModeStatusFlow is called in both cases.
        val smartMode = property.getSmartMode()
        // With no smartMode, the status flow gives INACTIVE.
        val smartModeStatusFlow = smartMode?.let { property.smartModeStatusFlow(it) }
            ?: property.smartModeStatusFlow(null)
        // combine emits nothing until each of the four flows has emitted once, then recomputes on
        // each new value from any of them. A fallback flow that has already completed keeps
        // supplying its last value.
        val combinedFlow = combine(
            csFlow, psFlow, modeFlow, smartModeStatusFlow,
            AssistInfoComputation(property)::invoke,
        )
        // WrapFlowAsSuccess turns the combined flow into the Success that the whole chain returns.
        return combinedFlow.into(WrapFlowAsSuccess)
    }
}
