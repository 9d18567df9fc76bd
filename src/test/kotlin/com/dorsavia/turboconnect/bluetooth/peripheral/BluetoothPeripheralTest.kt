/*
 * Connects a BluetoothPeripheral against Robolectric's shadow GATT and checks the events on its
 * eventFlow. Each test subscribes first and then triggers the connect, read or callback inside
 * onSubscription, so the awaited event cannot be emitted before the collector exists. The shadow
 * plays the remote device: the test adds its discoverable service, announces the connection, or
 * invokes the stored gattCallback with a chosen HCI status to drop the link. Reads return the
 * characteristic's own value, which tests set beforehand.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The peripheral's connection and GATT requests, run on Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothPeripheralTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val address = "00:11:22:33:44:55"
    private val device: BluetoothDevice =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.getRemoteDevice(address)
    private val peripheral = BluetoothPeripheral(context, device, DispatcherProvider())
    private val characteristic = BluetoothGattCharacteristic(
        UUID.fromString("00000011-0000-1000-8000-00805f9b34fb"),
        BluetoothGattCharacteristic.PROPERTY_READ,
        BluetoothGattCharacteristic.PERMISSION_READ
    )
    private val service = BluetoothGattService(
        UUID.fromString("00000010-0000-1000-8000-00805f9b34fb"),
        BluetoothGattService.SERVICE_TYPE_PRIMARY
    ).apply { addCharacteristic(characteristic) }

    /**
     * Polls every 10 ms until connect has opened a gatt, then hands back its shadow for
     * configuring.
     */
    private suspend fun openedGatt() = peripheral.run {
        while (gatt == null) delay(10)
        shadowOf(gatt)
    }

    private fun connectedPeripheral() = runBlocking {
        withTimeout(20_000) {
            peripheral.eventFlow
                .onSubscription {
                    peripheral.connect()
                    openedGatt().apply { addDiscoverableService(service) }.notifyConnection(address)
                }
                .first { it is Connected || it is ConnectFailed || it is Disconnected }
        }
    }

    @Test
    fun connectEndsInConnectedOnceTheServicesAreDiscovered() {
        assertTrue(connectedPeripheral() is Connected)
        // services lists what discovery found, which here is only the one service added to the
        // shadow.
        assertEquals(listOf(service.uuid), peripheral.services.map { it.uuid })
        assertTrue(peripheral.isConnected)
    }

    @Test
    fun aLinkLostBeforeItWasUpFailsTheConnectAndOneLostAfterIsADisconnect() = runBlocking {
        val failed = withTimeout(20_000) {
            peripheral.eventFlow
                .onSubscription {
                    peripheral.connect()
                    // 0x3E arrives while the link was never up, so it must surface as
                    // ConnectFailed with CONNECTION_FAILED_ESTABLISHMENT rather than as a
                    // disconnect.
                    openedGatt().gattCallback.onConnectionStateChange(peripheral.gatt, 0x3E, BluetoothProfile.STATE_DISCONNECTED)
                }
                .first { it is ConnectFailed || it is Disconnected }
        }
        assertEquals(ConnectFailed(peripheral, HciStatus.CONNECTION_FAILED_ESTABLISHMENT), failed)

        // The same peripheral connects again after the failure, showing that a failed attempt
        // leaves it able to reconnect.
        connectedPeripheral()
        val lost = withTimeout(20_000) {
            peripheral.eventFlow
                .onSubscription {
                    // On a link that is up, 0x08 is reported as Disconnected with
                    // CONNECTION_TIMEOUT, and the peripheral drops its gatt.
                    shadowOf(peripheral.gatt).gattCallback.onConnectionStateChange(peripheral.gatt, 0x08, BluetoothProfile.STATE_DISCONNECTED)
                }
                .first { it is ConnectFailed || it is Disconnected }
        }
        assertEquals(Disconnected(peripheral, HciStatus.CONNECTION_TIMEOUT), lost)
        assertEquals(null, peripheral.gatt)
    }

    @Test
    fun cancellingAPendingConnectAnswersAtOnceAsDisconnectedByTheLocalHost() = runBlocking {
        val event = withTimeout(20_000) {
            peripheral.eventFlow
                .onSubscription {
                    peripheral.connect()
                    // Cancelling before the shadow ever reports a connection still yields
                    // Disconnected by the local host, and state goes back to STATE_DISCONNECTED.
                    peripheral.cancelConnection()
                }
                .first { it is Disconnected }
        }
        assertEquals(Disconnected(peripheral, HciStatus.CONNECTION_TERMINATED_BY_LOCAL_HOST), event)
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, peripheral.state.value)
    }

    @Test
    fun aReadReturnsTheBytesReadAndReportsThemAsACharacteristicUpdate() {
        connectedPeripheral()
        @Suppress("DEPRECATION")
        characteristic.value = byteArrayOf(1, 2, 3)
        runBlocking {
            val update = withTimeout(20_000) {
                peripheral.eventFlow
                    .onSubscription { assertArrayEquals(byteArrayOf(1, 2, 3), peripheral.readCharacteristic(characteristic)) }
                    .first { it is CharacteristicUpdate } as CharacteristicUpdate
            }
            assertEquals(characteristic.uuid, update.characteristic)
            assertEquals(GattStatus.SUCCESS, update.status)
        }
    }

    @Test
    fun aReadWithoutALinkIsRefusedWithAnEmptyAnswer() = runBlocking {
        // No connect was ever made, so there is no gatt, and the read answers an empty array
        // instead of throwing.
        assertArrayEquals(byteArrayOf(), peripheral.readCharacteristic(characteristic))
    }

    @Test
    fun bondStateChangesMapToTheirBondingEvents() {
        // The first argument is the new bond state and the second the previous one. BOND_NONE maps
        // to BondLost after BOND_BONDED but to BondingFailed after BOND_BONDING.
        assertEquals(BondingStarted(peripheral), peripheral.processBondStateChange(BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_NONE))
        assertEquals(BondingSucceeded(peripheral), peripheral.processBondStateChange(BluetoothDevice.BOND_BONDED, BluetoothDevice.BOND_BONDING))
        assertEquals(BondLost(peripheral), peripheral.processBondStateChange(BluetoothDevice.BOND_NONE, BluetoothDevice.BOND_BONDED))
        assertEquals(BondingFailed(peripheral), peripheral.processBondStateChange(BluetoothDevice.BOND_NONE, BluetoothDevice.BOND_BONDING))
    }
}
