/*
 * Sits between an upstream flow and a downstream collector, forwarding a whole model result only
 * when at least one of its parameter updates has the READ or WRITE publish type.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import kotlinx.coroutines.flow.FlowCollector

internal class ReadWriteUpdateFilterCollector(
    private val collector: FlowCollector<BluetoothProtocolModel.ModelResult>,
) : FlowCollector<BluetoothProtocolModel.ModelResult> {
    override suspend fun emit(value: BluetoothProtocolModel.ModelResult) {
        // An empty update list is dropped, and a list that also holds other update types is
        // forwarded unchanged.
        if(value.parameterUpdates.any { it.type == BluetoothProtocolModel.ParameterPublishType.READ || it.type == BluetoothProtocolModel.ParameterPublishType.WRITE }){
            collector.emit(value) //pipe through if any update in list is a read or write
        }
    }
}
