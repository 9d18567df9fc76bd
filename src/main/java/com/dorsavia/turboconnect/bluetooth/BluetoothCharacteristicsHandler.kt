/*
 * Picks and builds the handler that maps a peripheral's GATT services onto read, write and notify
 * characteristics. The companion invoke builds the TCX2 handler when a write service does not
 * expose exactly one characteristic, and the TCU1 handler otherwise. It runs that handler's
 * initialize and hands the handler back only through the result. The base constructor classifies
 * the services with BluetoothChannel and asks the subclass to extract the characteristics for each
 * known type.
 */
package com.dorsavia.turboconnect.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.then

import java.util.UUID

// A write service exposing other than exactly one characteristic marks the TCX2 layout
fun List<BluetoothGattService>.isTCX2ServiceStructure(
    bluetoothChannel: BluetoothChannel
): Boolean = any {
    // Only services classed as SERVICE_2 are examined, so with none present the result is false.
    bluetoothChannel.getKnownBLEServiceNumber(it.uuid) == BluetoothChannel.BLEKnownService.SERVICE_2
            && it.characteristics.size != 1
}

abstract class BluetoothCharacteristicsHandler(
    peripheral: BluetoothPeripheral,
    bluetoothChannel: BluetoothChannel
) {
    val readCharacteristics: ServiceCharacteristics
    val writeCharacteristics: ServiceCharacteristics
    val notifyCharacteristics: ServiceCharacteristics

    init {
        // associateBy keeps the last service for each type. All unrecognized services share the
        // SERVICE_UNKNOWN key, which is never read.
        val servicesByType = peripheral.services.associateBy {
            bluetoothChannel.getKnownBLEServiceNumber(it.uuid)
        }
        // A missing service type yields an empty ServiceCharacteristics. getServiceCharacteristics
        // is an override called from this base constructor, so it runs before the subclass's own
        // properties are initialized and must not depend on them.
        readCharacteristics = servicesByType[BluetoothChannel.BLEKnownService.SERVICE_1]?.let { getServiceCharacteristics(it, BluetoothChannel.BLEKnownService.SERVICE_1) } ?: ServiceCharacteristics()
        writeCharacteristics = servicesByType[BluetoothChannel.BLEKnownService.SERVICE_2]?.let { getServiceCharacteristics(it, BluetoothChannel.BLEKnownService.SERVICE_2) } ?: ServiceCharacteristics()
        notifyCharacteristics = servicesByType[BluetoothChannel.BLEKnownService.SERVICE_3]?.let { getServiceCharacteristics(it, BluetoothChannel.BLEKnownService.SERVICE_3) } ?: ServiceCharacteristics()
    }

    abstract suspend fun initialize(peripheral: BluetoothPeripheral): Result<Unit>
    abstract suspend fun toggleNotify(peripheral: BluetoothPeripheral, enable: Boolean): Boolean
    abstract fun getShortIDForCharacteristic(characteristic: UUID): Int?
    abstract fun getCharacteristicForShortID(shortID: Int): BluetoothGattCharacteristic?
    abstract suspend fun setEnableRealTimeData(
        enable: Boolean,
        requestCallback: suspend (BikeParameter, String) -> Unit
    )
    abstract fun getServiceCharacteristics(
        service: BluetoothGattService,
        knownBLEServiceNumber: BluetoothChannel.BLEKnownService
    ): ServiceCharacteristics

    companion object {
        suspend operator fun invoke(
            bluetoothChannel: BluetoothChannel,
            peripheral: BluetoothPeripheral
        ): com.dorsavia.turboconnect.model.Result<BluetoothCharacteristicsHandler> {
            val characteristicHandler = when {
                peripheral.services.isTCX2ServiceStructure(bluetoothChannel) -> {
                    BluetoothCharacteristicsTCX2(peripheral, bluetoothChannel)
                }
                else -> {
                    BluetoothCharacteristicsTCU1(peripheral, bluetoothChannel)
                }
            }
            // The handler is returned only after initialize, whose Result is chained with then to
            // produce a Success holding the handler.
            return characteristicHandler.initialize(peripheral)
                .then { Success(characteristicHandler) }
        }
    }
}
