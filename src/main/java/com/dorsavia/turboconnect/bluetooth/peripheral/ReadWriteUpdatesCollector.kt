/*
 * Narrows each ModelResult to its READ and WRITE parameter updates before passing it on. Every
 * incoming result produces one outgoing result.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import kotlinx.coroutines.flow.FlowCollector

class ReadWriteUpdatesCollector(
    private val downstream: FlowCollector<BluetoothProtocolModel.ModelResult>
) : FlowCollector<BluetoothProtocolModel.ModelResult> {
    override suspend fun emit(value: BluetoothProtocolModel.ModelResult) {
        // Example: updates [NOTIFY, READ, WRITE] become [READ, WRITE]. A result with only NOTIFY
        // updates is still emitted, with an empty list.
        value.copy(
            parameterUpdates = value.parameterUpdates.filter {
                it.type == BluetoothProtocolModel.ParameterPublishType.READ ||
                it.type == BluetoothProtocolModel.ParameterPublishType.WRITE
            }
        ).let { downstream.emit(it) }
    }
}
