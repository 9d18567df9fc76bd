/*
 * Resolves a TCX2 device's three GATT services into write-without-response and notify
 * characteristics, and converts between protocol short IDs and those characteristics. The init
 * block fills service1, service2 and service3 from the base handler's readCharacteristics,
 * writeCharacteristics and notifyCharacteristics. initialize subscribes to service1's notify
 * characteristic. toggleNotify switches notifications on service3 and service2 together.
 */
package com.dorsavia.turboconnect.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.dorsavia.turboconnect.bluetooth.BluetoothChannel.BLEKnownService
import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel.CharacteristicTCU2
import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.into
import java.util.UUID

/**
 * TCX2 Characteristic endpoints.
 */
class BluetoothCharacteristicsTCX2(
    peripheral: BluetoothPeripheral,
    bluetoothChannel: BluetoothChannel
) : BluetoothCharacteristicsHandler(peripheral, bluetoothChannel) {
    val service1: ServiceCharacteristics
    val service2: ServiceCharacteristics
    val service3: ServiceCharacteristics

    override suspend fun initialize(peripheral: BluetoothPeripheral): Result<Unit> {
        return enableReadNotifications(peripheral)
    }

    /**
     * Fails early when service1 has no notify characteristic, so observe is never called on a
     * missing characteristic.
     */
    suspend fun enableReadNotifications(peripheral: BluetoothPeripheral): Result<Unit> {
        val characteristic = service1.notify
            ?: return Failure(IllegalStateException("Real time service missing!"))

        // Maps the observe outcome to a turboconnect result object.
        val result = peripheral.observe(characteristic).into { observed ->
            if (observed) {
                Success.invoke()
            } else {
                Failure(IllegalStateException("Failed to enable real time notifications!"))
            }
        }

        // A null from into is reported with the same missing-service failure, so callers always
        // get a Result.
        return result
            ?: Failure(IllegalStateException("Real time service missing!"))
    }

    override fun getCharacteristicForShortID(shortID: Int): BluetoothGattCharacteristic? {
        // Branches are checked top to bottom, so if two enum entries shared a shortID the service1
        // mapping would win; unknown IDs give null.
        return when (shortID) {
            CharacteristicTCU2.S1_CHR_WRITE_NO_RESP.shortID -> service1.write
            CharacteristicTCU2.S1_CHR_NOTIFY.shortID -> service1.notify
            CharacteristicTCU2.S2_CHR_WRITE_NO_RESP.shortID -> service2.write
            CharacteristicTCU2.S2_CHR_NOTIFY.shortID -> service2.notify
            CharacteristicTCU2.S3_CHR_WRITE_NO_RESP.shortID -> service3.write
            CharacteristicTCU2.S3_CHR_NOTIFY.shortID -> service3.notify
            else -> null
        }
    }

    /**
     * Within each service, the first characteristic whose property bitmask has the bit set fills
     * the slot. A characteristic with both write-no-response and notify bits could fill both
     * slots.
     */
    override fun getServiceCharacteristics(
        service: BluetoothGattService,
        knownBLEServiceNumber: BLEKnownService
    ): ServiceCharacteristics {
        return when (knownBLEServiceNumber) {
            BLEKnownService.SERVICE_1 -> {
                ServiceCharacteristics(
                    write = service
                        .characteristics
                        .firstOrNull { it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE > 0 },
                    notify = service
                        .characteristics
                        .firstOrNull { it.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY > 0 }
                )
            }

            BLEKnownService.SERVICE_2 -> {
                ServiceCharacteristics(
                    write = service
                        .characteristics
                        .firstOrNull { it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE > 0 },
                    notify = service
                        .characteristics
                        .firstOrNull { it.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY > 0 }
                )
            }

            BLEKnownService.SERVICE_3 -> {
                // The named arguments are in a different order here, but that does not change
                // which slot each value fills.
                ServiceCharacteristics(
                    notify = service
                        .characteristics
                        .firstOrNull { it.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY > 0 },
                    write = service
                        .characteristics
                        .firstOrNull { it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE > 0 }
                )
            }

            else -> {
                Log.d("Unknown service discovered ${service.uuid}")
                // Unrecognised services are only logged, and return a ServiceCharacteristics built
                // from its defaults.
                ServiceCharacteristics()
            }
        }
    }

    override fun getShortIDForCharacteristic(characteristic: UUID): Int? {
        // A null uuid from a missing characteristic never equals the non-null argument, so that
        // branch is skipped; the first match wins and unknown UUIDs give null.
        return when (characteristic) {
            service1.write?.uuid -> CharacteristicTCU2.S1_CHR_WRITE_NO_RESP.shortID
            service1.notify?.uuid -> CharacteristicTCU2.S1_CHR_NOTIFY.shortID
            service2.write?.uuid -> CharacteristicTCU2.S2_CHR_WRITE_NO_RESP.shortID
            service2.notify?.uuid -> CharacteristicTCU2.S2_CHR_NOTIFY.shortID
            service3.write?.uuid -> CharacteristicTCU2.S3_CHR_WRITE_NO_RESP.shortID
            service3.notify?.uuid -> CharacteristicTCU2.S3_CHR_NOTIFY.shortID
            else -> null
        }
    }

    /**
     * Nothing is written directly; the callback receives the parameter and "true" or "false" from
     * enable.toString().
     */
    override suspend fun setEnableRealTimeData(
        enable: Boolean,
        requestCallback: suspend (BikeParameter, String) -> Unit
    ) {
        requestCallback(BikeParameter.SYSTEM_REAL_TIME_DATA_ENB, enable.toString())
    }

    override suspend fun toggleNotify(
        peripheral: BluetoothPeripheral,
        enable: Boolean
    ): Boolean {
        // service3 is toggled first and its result is kept, so both calls run even when the
        // service2 call fails.
        val s1Result = service3.notify?.let {
            if (enable) peripheral.observe(it) else peripheral.stopObserving(it)
        } ?: false

        // Parsed as (service2 result ?: false) && s1Result. For example, if service2 observes
        // successfully but service3 has no notify characteristic, the result is false.
        return service2.notify?.let {
            if (enable) peripheral.observe(it) else peripheral.stopObserving(it)
        } ?: false &&
                s1Result
    }

    /**
     * Kotlin runs this block after the vals above are declared, so the other methods see all three
     * services assigned.
     */
    init {
        service1 = readCharacteristics

        service2 = writeCharacteristics

        service3 = notifyCharacteristics
    }
}
