/*
 * Runs the supplied command once with the stored characteristic; the returned bytes are dropped
 * and the collector is never emitted to, so a flow built on it emits nothing itself.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattCharacteristic
import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import kotlinx.coroutines.flow.FlowCollector

class ParameterCommandCollector(private val bleCommand: suspend (gatt: BluetoothGattCharacteristic?) -> ByteArray, private val characteristic: BluetoothGattCharacteristic){
    suspend operator fun invoke(it: FlowCollector<BluetoothProtocolModel.ModelResult>){
        bleCommand(characteristic)
    }
}
