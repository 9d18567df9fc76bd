/*
 * Turns each CharacteristicEvent into a ModelResult through BluetoothPeripheralController and
 * emits it downstream, so every incoming event yields one outgoing result.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import com.dorsavia.turboconnect.log.Log
import kotlinx.coroutines.flow.FlowCollector

class CharacteristicResultCollector(
    private val downstream: FlowCollector<BluetoothProtocolModel.ModelResult>,
    private val controller: BluetoothPeripheralController
) : FlowCollector<Any> {
    /**
     * Upstream must emit only CharacteristicEvent values, such as the output of
     * CharacteristicEventFlow; any other value fails the cast.
     */
    override suspend fun emit(value: Any) {
        (value as CharacteristicEvent).let { event ->
            val result = try {
                controller.processCharacteristicEvent(event)
            } catch (e: IllegalArgumentException) {
                // Only IllegalArgumentException is caught, and it is logged. A default ModelResult
                // stands in, so downstream still receives one result for this event. Other
                // exceptions propagate and end the collection.
                Log.e("Failed to process characteristic event: ${e.localizedMessage}")
                BluetoothProtocolModel.ModelResult()
            }
            downstream.emit(result)
        }
    }
}
