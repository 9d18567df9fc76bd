/*
 * Writes the bytes with the given write type through the controller's peripheral; when the write
 * returns an empty array it emits a CharacteristicWrite error carrying the attempted bytes,
 * otherwise it emits nothing.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.flow.FlowCollector

class CharacteristicWriteEmitter(private val controller: BluetoothPeripheralController, private val characteristic: BluetoothGattCharacteristic, private val bytes: ByteArray, private val writeType: WriteType){
    suspend operator fun invoke(it: FlowCollector<PeripheralEvent>) {
        val value = controller.peripheral.writeCharacteristic(characteristic, bytes, writeType)
        if (value.isEmpty()) {
            it.emit(CharacteristicWrite.error(controller.peripheral, characteristic, bytes))
        }
    }
}
