package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import com.dorsavia.turboconnect.model.ParameterValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Extracts NOTIFY parameters from a ModelResult and emits them as a parameter flow.
 */
class NotifyParamsFlow(
    private val upstream: Flow<BluetoothProtocolModel.ModelResult>
) : Flow<Flow<ParameterValue>> {
    /**
     * Emits one inner flow per upstream result rather than a flat stream of values.
     */
    override suspend fun collect(collector: FlowCollector<Flow<ParameterValue>>) =
        upstream.collect(NotifyParamsCollector(collector))
}
