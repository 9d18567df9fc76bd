/*
 * Runs BluetoothCentral.connectPeripheral in the background and waits for the link it opens. The
 * test then gives the shadow one service with a write and a read characteristic, reports the
 * connection and awaits the controller. The channel, publisher, Json, keystore and users reach the
 * controller through the Koin context started in the test. The two scripted results make
 * identification finish after a single exchange.
 */
package com.dorsavia.turboconnect.bluetooth.central

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.dorsavia.turboconnect.bluetooth.BluetoothChannel
import com.dorsavia.turboconnect.bluetooth.ScriptedSequence
import com.dorsavia.turboconnect.bluetooth.peripheral.ControllerFactory
import com.dorsavia.turboconnect.bluetooth.turboCore
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.model.BikeInfo
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.IdentificationData
import com.dorsavia.turboconnect.model.IdentificationResult
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.SystemState
import com.dorsavia.turboconnect.pubsub.PeripheralConnectionStatus
import com.dorsavia.turboconnect.pubsub.Publisher
import com.dorsavia.turboconnect.repository.SdkRepositories
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.dorsavia.turboconnect.koin.TurboSDKKoinContextImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Connecting from the central: link, services, controller from the SDK's dependencies and
 * bike identification, ending in a connected controller. Robolectric's shadows stand for the phone's
 * radio and a scripted sequence for the bike's core.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothCentralTest {
    private val service1 = UUID.fromString("00000100-0000-1000-8000-00805f9b34fb")
    private val write1 = BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
    private val read1 = BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Accepts every value and answers true, so publishing parameters has no effect on the
     * connection here.
     */
    private object NoPublisher : Publisher<BikeParameter, ParameterValue> {
        override fun publish(value: ParameterValue) = true
        override fun reset() = Unit
    }

    @After
    fun stop() {
        scope.cancel()
        // Stops the Koin context this test started, so a later startKoin does not meet these
        // modules.
        TurboSDKKoinContextImpl.stopKoin()
    }

    @Test
    fun connectingABikeEndsInAnIdentifiedConnectedController() = runBlocking {
        val channel = BluetoothChannel(
            turboCore(readService = service1),
            ScriptedSequence(
                IdentificationResult(isValid = true, isComplete = false, toSend = byteArrayOf(0x10, 0x01)),
                IdentificationResult(isValid = true, isComplete = true, toSend = byteArrayOf(), data = IdentificationData(BikeType.PROTOTYPE, "SN1", systemState = SystemState.ON)),
            ),
            "prod"
        )
        val repositories = SdkRepositories()
        TurboSDKKoinContextImpl.startKoin {
            modules(module {
                // The factory lambda returns the captured channel, so every lookup under this name
                // yields the same scripted channel.
                factory(named("BluetoothChannel")) { channel }
                single<Publisher<*, *>> { NoPublisher }
                single<Json> { Json }
                single { repositories.keystore }
                single { repositories.users }
            })
        }
        // ControllerFactory gets the ota repository of the same SdkRepositories whose keystore and
        // users are registered above.
        val central = BluetoothCentral(RuntimeEnvironment.getApplication(), DispatcherProvider(), ControllerFactory(repositories.ota))
        val peripheral = central.getPeripheral("00:11:22:33:44:88")
        @Suppress("DEPRECATION")
        read1.value = byteArrayOf(0x10, 0x01, 0x7F)

        // async lets the connect suspend through discovery and identification while this coroutine
        // plays the radio's part.
        val result = async { central.connectPeripheral(peripheral, BikeInfo(), scope, allowConnectionWhenLocked = false) }
        // Polling until gatt exists makes sure the shadow configured below belongs to the link the
        // central opened.
        withTimeout(20_000) { while (peripheral.gatt == null) delay(10) }
        shadowOf(peripheral.gatt).apply {
            addDiscoverableService(BluetoothGattService(service1, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
                addCharacteristic(write1)
                addCharacteristic(read1)
            })
        }.notifyConnection(peripheral.address)

        // Each scripted result is used once, so Success with bikeSN SN1 can only come from the
        // second, complete result.
        val controller = withTimeout(30_000) { result.await() }
        assertTrue(controller is Success)
        val state = (controller as Success).data.connectionFlow.value
        assertEquals(PeripheralConnectionStatus.CONNECTED, state.peripheralConnectionStatus)
        assertEquals("SN1", state.identificationData.bikeSN)
        // Once the controller exists, the central must also list the peripheral as connected.
        assertEquals(listOf(peripheral), central.connectedPeripherals)
    }
}
