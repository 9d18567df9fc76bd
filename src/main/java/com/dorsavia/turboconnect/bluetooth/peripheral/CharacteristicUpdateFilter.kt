/*
 * Predicate that passes only CharacteristicUpdate events whose characteristic UUID and owning
 * service UUID both match the wrapped characteristic, so the same UUID under another service is
 * rejected.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattCharacteristic

class CharacteristicUpdateFilter(private val characteristic: BluetoothGattCharacteristic){
    operator fun invoke(it: PeripheralEvent): Boolean {
        return it is CharacteristicUpdate && it.characteristic == characteristic.uuid && it.service == characteristic.service.uuid
    }
}
