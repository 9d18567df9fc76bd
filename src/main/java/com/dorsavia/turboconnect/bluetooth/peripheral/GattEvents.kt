package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattCharacteristic

/*
 * The raw GATT callback results that BluetoothGattEventEmitter emits, before they are tied to a
 * peripheral. Status values are the platform's ints.
 */

class CharacteristicRead(
    val characteristic: BluetoothGattCharacteristic,
    val status: Int,
    val value: ByteArray
) : GattEvent()

class CharacteristicChanged(
    val characteristic: BluetoothGattCharacteristic,
    val value: ByteArray
) : GattEvent()

class CharacteristicWritten(
    val characteristic: BluetoothGattCharacteristic,
    val status: Int,
    val value: ByteArray
) : GattEvent()

data class ServicesDiscovered(val status: Int) : GattEvent()

data class MtuChanged(val mtu: Int, val status: Int) : GattEvent()

data class PhyRead(val txPhy: Int, val rxPhy: Int, val status: Int) : GattEvent()

data class PhyUpdated(val txPhy: Int, val rxPhy: Int, val status: Int) : GattEvent()

data class RemoteRssi(val rssi: Int, val status: Int) : GattEvent()
