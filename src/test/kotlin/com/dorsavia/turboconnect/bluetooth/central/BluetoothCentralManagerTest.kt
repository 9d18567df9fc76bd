/*
 * Fails each GATT link that BluetoothCentralManager opens by calling the shadow's stored callback,
 * then checks whether another attempt appears. The peripheral reports 0x08 as a connection timeout
 * and 0x3E as a failed establishment. A timeout is tried once more, but a failed establishment is
 * not.
 */
package com.dorsavia.turboconnect.bluetooth.central

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothProfile
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The central's rule for failed connection attempts, on Robolectric's Bluetooth shadows: one
 * retry, unless the stack refused the attempt outright.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothCentralManagerTest {
    private val manager = BluetoothCentralManager(RuntimeEnvironment.getApplication(), DispatcherProvider())
    private val peripheral = manager.getPeripheral("00:11:22:33:44:66")

    /** Waits for the link that the central opens after [previous] and fails it with [status] */
    private suspend fun failNextAttempt(previous: BluetoothGatt?, status: Int): BluetoothGatt {
        var gatt = peripheral.gatt
        // A new attempt shows up as a gatt object different from the one already failed, and
        // polling until then keeps the test from failing the same link twice.
        while (gatt == null || gatt === previous) {
            delay(10)
            gatt = peripheral.gatt
        }
        shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, status, BluetoothProfile.STATE_DISCONNECTED)
        return gatt
    }

    @Test
    fun aFailedConnectIsRetriedOnceThenGivenUp() = runBlocking {
        manager.connectPeripheral(peripheral)
        withTimeout(20_000) {
            val first = failNextAttempt(null, 0x08)
            failNextAttempt(first, 0x08)
            while (peripheral.gatt != null) delay(10)
        }
        // The extra 300 ms gives any further retry time to open a link, so a gatt that is still
        // null shows that none came.
        delay(300)
        assertNull(peripheral.gatt)
    }

    @Test
    fun aConnectThatFailedToBeEstablishedIsNotRetried() = runBlocking {
        manager.connectPeripheral(peripheral)
        withTimeout(20_000) {
            failNextAttempt(null, 0x3E)
            while (peripheral.gatt != null) delay(10)
        }
        delay(300)
        assertNull(peripheral.gatt)
    }
}
