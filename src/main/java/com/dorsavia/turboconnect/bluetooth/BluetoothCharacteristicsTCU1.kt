/*
 * Maps the characteristics of a peripheral with three known GATT services to numeric short IDs and
 * back, and switches notifications on the third service. getServiceCharacteristics sorts each
 * discovered service's characteristics into write, read and notify slots by their property bits.
 * The three service slots are copied once, at construction, from the inherited read, write and
 * notify characteristic sets. The two short-ID lookups are inverses over the same five slots, so
 * each answers null for a slot that is empty. toggleNotify acts only on the service-3 notify slot.
 */
package com.dorsavia.turboconnect.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import java.util.UUID

class BluetoothCharacteristicsTCU1(peripheral: BluetoothPeripheral, bluetoothChannel: BluetoothChannel) :
    BluetoothCharacteristicsHandler(peripheral, bluetoothChannel) {

    /**
     * This device needs no setup steps, so initialization always reports Success.
     */
    override suspend fun initialize(peripheral: BluetoothPeripheral) : Result<Unit> = Success()

    /**
     * The names pair by position: service 1 takes readCharacteristics, service 2 takes
     * writeCharacteristics and service 3 takes notifyCharacteristics.
     */
    val service1Characteristics: ServiceCharacteristics = readCharacteristics

    val service2Characteristics: ServiceCharacteristics = writeCharacteristics

    val service3Characteristics: ServiceCharacteristics = notifyCharacteristics

    /**
     * Returns null for any short ID outside the five listed. It also returns null when the
     * matching slot holds no characteristic.
     */
    override fun getCharacteristicForShortID(shortID: Int): BluetoothGattCharacteristic? {
        return when(shortID) {
            BluetoothProtocolModel.CharacteristicTCU1.S1_CHR_WRITE.shortID -> service1Characteristics.write
            BluetoothProtocolModel.CharacteristicTCU1.S1_CHR_READ.shortID -> service1Characteristics.read
            BluetoothProtocolModel.CharacteristicTCU1.S2_CHR_WRITE.shortID -> service2Characteristics.write
            BluetoothProtocolModel.CharacteristicTCU1.S3_CHR_WRITE.shortID -> service3Characteristics.write
            BluetoothProtocolModel.CharacteristicTCU1.S3_CHR_NOTIFY.shortID -> service3Characteristics.notify
            else -> null
        }
    }

    /**
     * Each role takes the first matching characteristic in the service's list, so the earlier of
     * two writable characteristics wins. A role with no match stays null.
     */
    override fun getServiceCharacteristics(service: BluetoothGattService, knownBLEServiceNumber: BluetoothChannel.BLEKnownService): ServiceCharacteristics {
        var serviceCharacteristics = ServiceCharacteristics()

        // The bitmask test accepts combined properties. For example, READ|WRITE (0x02|0x08 = 0x0A)
        // passes both the write filter and the read filter.
        fun listOfWriteCharacteristics(): List<BluetoothGattCharacteristic> = service.characteristics.filter {
            (it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE) > 0
        }

        fun listOfWriteNoResponseCharacteristics(): List<BluetoothGattCharacteristic> = service.characteristics.filter {
            (it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0
        }

        fun listOfNotifyCharacteristics(): List<BluetoothGattCharacteristic> = service.characteristics.filter {
            (it.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0
        }

        fun listOfReadCharacteristics(): List<BluetoothGattCharacteristic> = service.characteristics.filter {
            (it.properties and BluetoothGattCharacteristic.PROPERTY_READ) > 0
        }

        when (knownBLEServiceNumber) {
            BluetoothChannel.BLEKnownService.SERVICE_1 -> {
                // can receive read and write
                serviceCharacteristics = ServiceCharacteristics(
                    write = listOfWriteCharacteristics().firstOrNull(),
                    read = listOfReadCharacteristics().firstOrNull()
                )
            }
            BluetoothChannel.BLEKnownService.SERVICE_2 -> {
                // can receive only write
                serviceCharacteristics = ServiceCharacteristics(
                    write = listOfWriteCharacteristics().firstOrNull()
                )
            }
            // Service 3's write slot is filled by the write-without-response bit, not the plain
            // write bit used for services 1 and 2.
            BluetoothChannel.BLEKnownService.SERVICE_3 -> {
                // can receive write (without response) and notify
                serviceCharacteristics = ServiceCharacteristics(
                    notify = listOfNotifyCharacteristics().firstOrNull(),
                    write = listOfWriteNoResponseCharacteristics().firstOrNull()
                )
            }
            else -> Log.d("Unknown service discovered ${service.uuid}")
        }
        // An unknown service yields the default-constructed ServiceCharacteristics, not an error.
        return serviceCharacteristics
    }

    override fun getShortIDForCharacteristic(characteristic: UUID): Int? {
        // The UUID is checked against each slot in the listed order, so a UUID shared by two slots
        // maps to the earlier one. An empty slot gives a null uuid, which never equals the
        // non-null argument.
        return when (characteristic) {
            service1Characteristics.write?.uuid -> BluetoothProtocolModel.CharacteristicTCU1.S1_CHR_WRITE.shortID
            service1Characteristics.read?.uuid -> BluetoothProtocolModel.CharacteristicTCU1.S1_CHR_READ.shortID
            service2Characteristics.write?.uuid -> BluetoothProtocolModel.CharacteristicTCU1.S2_CHR_WRITE.shortID
            service3Characteristics.write?.uuid -> BluetoothProtocolModel.CharacteristicTCU1.S3_CHR_WRITE.shortID
            service3Characteristics.notify?.uuid -> BluetoothProtocolModel.CharacteristicTCU1.S3_CHR_NOTIFY.shortID
            else -> null
        }
    }

    /**
     * This is a no-op: the request is ignored and requestCallback is never called.
     */
    override suspend fun setEnableRealTimeData(enable: Boolean, requestCallback: suspend (BikeParameter, String) -> Unit) {}

    /**
     * Returns the result of observe or stopObserving. It returns false without calling either when
     * service 3 has no notify characteristic.
     */
    override suspend fun toggleNotify(peripheral: BluetoothPeripheral, enable: Boolean): Boolean {
        service3Characteristics.notify?.let {
            return if(!enable) {
                peripheral.stopObserving(it)
            } else {
                peripheral.observe(it)
            }
        }
        return false
    }
}
