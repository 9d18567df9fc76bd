/*
 * Adapts a downstream StateOfChargeInfo collector to accept raw ParameterValue items, building a
 * StateOfChargeInfo from each item's intValue and forwarding it.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo
import kotlinx.coroutines.flow.FlowCollector

internal class CombinedSocCollector(private val collector: FlowCollector<StateOfChargeInfo>) :
    FlowCollector<ParameterValue> {
    override suspend fun emit(value: ParameterValue) {
        collector.emit(StateOfChargeInfo(value.intValue))
    }
}
