/*
 * Forwards a ModelResult unchanged only when one of its NOTIFY updates carries the SYSTEM_STATE
 * parameter; all other results are dropped.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import com.dorsavia.turboconnect.model.BikeParameter
import kotlinx.coroutines.flow.FlowCollector

class SystemStateNotifyCollector(
    private val downstream: FlowCollector<BluetoothProtocolModel.ModelResult>
) : FlowCollector<BluetoothProtocolModel.ModelResult> {
    override suspend fun emit(value: BluetoothProtocolModel.ModelResult) {
        // The whole result passes, including its non-NOTIFY updates. A READ or WRITE update
        // holding SYSTEM_STATE does not count, and an empty update list emits nothing.
        val shouldEmit = value.parameterUpdates.any { update ->
            update.type == BluetoothProtocolModel.ParameterPublishType.NOTIFY &&
                    update.params.any { it.id == BikeParameter.SYSTEM_STATE }
        }

        if (shouldEmit) {
            downstream.emit(value)
        }
    }
}
