/*
 * Event carrying a peripheral's connection status together with its HCI status and identification
 * result. The defaults are SUCCESS, a placeholder IdentificationData of type PROTOTYPE and no
 * IdentificationFailure. Only the peripheral and the status must be given.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothCentralEvent
import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral
import com.dorsavia.turboconnect.bluetooth.peripheral.HciStatus
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.IdentificationData

data class PeripheralStateUpdate(
    val peripheral: BluetoothPeripheral,
    val peripheralConnectionStatus: PeripheralConnectionStatus,
    val hciStatus: HciStatus = HciStatus.SUCCESS,
    val identificationData: IdentificationData = IdentificationData(BikeType.PROTOTYPE, ""),
    val identificationFailure: IdentificationFailure? = null
) : BluetoothCentralEvent
