/*
 * Presents a ParameterValue flow as a StateOfChargeInfo flow; every collect call collects the
 * source again through a fresh CombinedSocCollector that converts each item.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CombinedSocFlow(private val source: Flow<ParameterValue>) : Flow<StateOfChargeInfo> {
    override suspend fun collect(collector: FlowCollector<StateOfChargeInfo>) {
        source.collect(CombinedSocCollector(collector))
    }
}
