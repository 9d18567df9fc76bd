/*
 * Reads the characteristic through the controller's peripheral, and only when the read returns an
 * empty array emits an error CharacteristicUpdate into the collector; a non-empty result emits
 * nothing here.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.flow.FlowCollector

class CharacteristicReadEmitter(private val controller: BluetoothPeripheralController, private val characteristic: BluetoothGattCharacteristic) {
    suspend operator fun invoke(it: FlowCollector<PeripheralEvent>) {
        val value = controller.peripheral.readCharacteristic(characteristic)
        if (value.isEmpty()) {
            it.emit(CharacteristicUpdate.error(controller.peripheral, characteristic))
        }
    }
}
