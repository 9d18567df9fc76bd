/*
 * Turns each Android GATT callback into a GattEvent value and pushes it onto the shared flow it is
 * given, so that coroutine code can collect peripheral events instead of implementing callbacks
 * itself. The one exception is connection-parameter updates, which are only logged. Every emission
 * uses tryEmit, which never suspends, so the thread delivering the callback is never blocked.
 * Whether an event reaches a collector depends on the buffer and subscribers of the flow the
 * caller supplies.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

import com.dorsavia.turboconnect.log.Log

import kotlinx.coroutines.flow.MutableSharedFlow

internal class BluetoothGattEventEmitter(private val eventFlow: MutableSharedFlow<GattEvent>) :
    BluetoothGattCallback() {
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        eventFlow.tryEmit(ConnectionStateChanged(status, newState))
    }

    /** Only logs the updated connection parameters; no event is emitted. **/
    override fun onConnectionUpdated(
        gatt: BluetoothGatt,
        interval: Int,
        latency: Int,
        timeout: Int,
        status: Int
    ) {
        // The interval is counted in 1.25 ms steps and the supervision timeout in 10 ms steps. For
        // example, interval=24 logs 30.0ms, and timeout=500 logs 5s. Integer division truncates
        // the timeout, so timeout=450 logs 4s.
        @Suppress("MaxLineLength")
        val connectionParametersMsg =
            "connection parameters: interval=${interval * (1.25f)}ms latency=$latency timeout=${timeout / 100}s"
        // Only SUCCESS logs the parameters. Any other status is logged as an error, and nothing is
        // emitted in either case.
        when (GattStatus.fromValue(status)) {
            GattStatus.SUCCESS -> Log.d(connectionParametersMsg)
            else -> Log.e("connection parameters update failed with status '${GattStatus.fromValue(status)}'")
        }
    }

    override fun onPhyRead(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
        eventFlow.tryEmit(PhyRead(txPhy, rxPhy, status))
    }

    override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
        eventFlow.tryEmit(PhyUpdated(txPhy, rxPhy, status))
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        eventFlow.tryEmit(ServicesDiscovered(status))
    }

    /**
     * This overload receives the value as its own argument. The deprecated overload below instead
     * reads the value from the characteristic object at callback time.
     */
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray
    ) {
        eventFlow.tryEmit(CharacteristicChanged(characteristic, value))
    }
    @Suppress("DEPRECATION")
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) {
        // The characteristic's value can be null, so null becomes an empty array and the event
        // always carries a non-null value.
        eventFlow.tryEmit(CharacteristicChanged(
            characteristic = characteristic, characteristic.value ?: byteArrayOf()))
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
        status: Int
    ) {
        eventFlow.tryEmit(CharacteristicRead(value = value, characteristic = characteristic, status = status))
    }

    @Suppress("DEPRECATION")
    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        eventFlow.tryEmit(CharacteristicRead(
            characteristic = characteristic, status, characteristic.value ?: byteArrayOf()))
    }

    /**
     * The reported value is whatever the characteristic object holds when this callback runs, with
     * an empty array if it holds none.
     */
    @Suppress("DEPRECATION")
    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        eventFlow.tryEmit(
            CharacteristicWritten(characteristic = characteristic, status, value = characteristic.value ?: byteArrayOf())
        )
    }

    override fun onDescriptorRead(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int,
        value: ByteArray
    ) {
        eventFlow.tryEmit(DescriptorWasRead(descriptor, status, value))
    }

    /**
     * As with the characteristic overloads, the value comes from the descriptor object, and null
     * becomes an empty array.
     */
    @Suppress("DEPRECATION")
    override fun onDescriptorRead(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int
    ) {
        eventFlow.tryEmit(
            DescriptorWasRead(descriptor, status, value = descriptor.value ?: byteArrayOf())
        )
    }

    @Suppress("DEPRECATION")
    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int
    ) {
        eventFlow.tryEmit(
            DescriptorWritten(
                descriptor = descriptor,
                status,
                value = descriptor.value ?: byteArrayOf()
            )
        )
    }

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        eventFlow.tryEmit(MtuChanged(mtu, status))
    }

    override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
        eventFlow.tryEmit(RemoteRssi(rssi, status))
    }
}
