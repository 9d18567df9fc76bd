/*
 * Maps an upstream flow of characteristic events to ModelResults. Each time it is collected, it
 * builds a fresh CharacteristicResultCollector that shares the given controller.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CharacteristicResultFlow(
    private val upstream: Flow<Any>,
    private val controller: BluetoothPeripheralController
) : Flow<BluetoothProtocolModel.ModelResult> {
    /**
     * Nothing runs until collect is called, and each call collects upstream anew.
     */
    override suspend fun collect(collector: FlowCollector<BluetoothProtocolModel.ModelResult>) =
        upstream.collect(CharacteristicResultCollector(collector, controller))
}
