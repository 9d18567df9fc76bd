package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import com.dorsavia.turboconnect.model.ParameterValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow

/**
 * Extracts NOTIFY parameter updates from a ModelResult and emits
 * their parameter values as a flow downstream.
 *
 * Handles fan-out: a single upstream ModelResult may contain many
 * ParameterUpdate items — all are merged into one ParameterValue flow.
 */
class NotifyParamsCollector(
    private val downstream: FlowCollector<Flow<ParameterValue>>
) : FlowCollector<BluetoothProtocolModel.ModelResult> {
    override suspend fun emit(value: BluetoothProtocolModel.ModelResult) {
        // Results with no NOTIFY updates still emit an empty flow. Example: two NOTIFY updates
        // with 3 and 2 params give one flow of 5 values, in update order.
        value.parameterUpdates
            .filter { it.type == BluetoothProtocolModel.ParameterPublishType.NOTIFY }
            .flatMap { it.params }
            .asFlow()
            .let { downstream.emit(it) }
    }
}
