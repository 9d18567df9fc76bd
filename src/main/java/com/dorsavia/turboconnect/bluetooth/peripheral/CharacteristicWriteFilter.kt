/*
 * Predicate that passes only CharacteristicWrite events matching both the wrapped characteristic's
 * UUID and its service's UUID.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattCharacteristic

class CharacteristicWriteFilter(private val characteristic: BluetoothGattCharacteristic){
    operator fun invoke(it: PeripheralEvent) = it is CharacteristicWrite && it.characteristic == characteristic.uuid && it.service == characteristic.service.uuid
}
