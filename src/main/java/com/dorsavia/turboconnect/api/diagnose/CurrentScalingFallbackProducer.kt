/*
 * Emits one AssistInfo whose currentScaling comes from a single read of the ASSIST_PEAK_POWER
 * parameter, with every failure path giving 0.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.api.tune.TunableParameterBase
import com.dorsavia.turboconnect.model.diagnose.AssistInfo
import com.dorsavia.turboconnect.model.fold
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<AssistInfo>.currentScalingFallbackProducer(
    parameters: Map<MetaParameterType, TunableParameterBase<*, *>>,
    assistInfo: AssistInfo
) {
    @Suppress("UNCHECKED_CAST")
    val assistScalingFallback =
        (parameters[MetaParameterType.ASSIST_PEAK_POWER] as TunableParameterBase<Any?, Int>?)
            ?.read()
    if (assistScalingFallback != null) {
        emit(
            assistInfo.copy(
                currentScaling = assistScalingFallback.fold(ErrorToZeroMapper)
            )
        )
    } else {
        // Reached when the map has no ASSIST_PEAK_POWER entry or read() yields null.
        emit(assistInfo.copy(currentScaling = 0))
    }
}
