/*
 * Sits between an upstream flow and a downstream collector, forwarding a whole model result only
 * when at least one of its parameter updates has the NOTIFY publish type.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import kotlinx.coroutines.flow.FlowCollector

internal class NotifyUpdateFilterCollector(
    private val collector: FlowCollector<BluetoothProtocolModel.ModelResult>,
) : FlowCollector<BluetoothProtocolModel.ModelResult> {
    override suspend fun emit(value: BluetoothProtocolModel.ModelResult) {
        // A result with an empty update list is dropped, and a mixed list is forwarded intact,
        // non-notify updates included.
        if(value.parameterUpdates.any { it.type == BluetoothProtocolModel.ParameterPublishType.NOTIFY }){
            collector.emit(value) //pipe through if any update in list is a notification
        }
    }
}
