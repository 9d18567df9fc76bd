/*
 * Suspending block of the shape onSubscription expects, which asks the controller's peripheral to
 * read one characteristic; it emits nothing to the collector it receives.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattCharacteristic
import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import kotlinx.coroutines.flow.FlowCollector

internal class ParameterReadCommandFlowBlock(
    private val characteristic: BluetoothGattCharacteristic,
    private val controller: BluetoothPeripheralController
) : suspend (FlowCollector<BluetoothProtocolModel.ModelResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BluetoothProtocolModel.ModelResult>) {
        controller.peripheral.readCharacteristic(characteristic)
    }
}
