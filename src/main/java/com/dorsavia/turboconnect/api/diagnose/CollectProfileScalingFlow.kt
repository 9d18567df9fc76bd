/*
 * Builds a copy of the given AssistInfo whose first constructor value comes from reading the
 * ASSIST_SUPPORT parameter, then emits that copy once to the caller's collector.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.api.tune.TunableParameterBase
import com.dorsavia.turboconnect.model.fold
import com.dorsavia.turboconnect.model.diagnose.AssistInfo
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import kotlinx.coroutines.flow.FlowCollector

internal class CollectProfileScalingFlow(
    private val parameters: Map<MetaParameterType, TunableParameterBase<*, *>>,
    private val assistInfo: AssistInfo
) {

    // Emits the assist info with the scaling read from the assist support parameter, or 0 if it is unavailable.
    suspend operator fun invoke(flowCollector: FlowCollector<AssistInfo>) {
        val assistParameter = parameters[MetaParameterType.ASSIST_SUPPORT]
        val readAssistSupportResult = assistParameter?.read()
        // A missing parameter and a null read both end up here.
        if (readAssistSupportResult == null) {
            flowCollector.emit(assistInfo.copy(0))
        } else {
            (readAssistSupportResult.fold { 0 } as Number).toInt().let {
                flowCollector.emit(assistInfo.copy(it))
            }
        }
    }
}
