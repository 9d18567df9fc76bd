/*
 * Suspending block that ParameterWriteCommandHandler hands to onSubscription: once a subscriber is
 * registered it writes the command's packet to the characteristic with the given write type
 * through the controller's peripheral. It emits nothing itself, so a response can only reach the
 * subscriber through the subscribed flow.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattCharacteristic
import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import kotlinx.coroutines.flow.FlowCollector

internal class ParameterWriteCommandFlowBlock(
    private val characteristic: BluetoothGattCharacteristic,
    private val controller: BluetoothPeripheralController,
    private val writeCommand: BluetoothProtocolModel.CharacteristicWriteCommand,
    private val writeType: WriteType
) : suspend (FlowCollector<BluetoothProtocolModel.ModelResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BluetoothProtocolModel.ModelResult>) {
        controller.peripheral.writeCharacteristic(characteristic, writeCommand.packet, writeType)
    }
}
