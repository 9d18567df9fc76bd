/*
 * Connects a BluetoothPeripheral on the shadows, builds a channel, a characteristics handler, a
 * protocol model and a BluetoothPeripheralController around it by hand, and calls
 * runBikeIdentification directly. The helper returns both the identification result and the
 * controller's connection state afterwards, so a test can check what was returned and what the
 * connection flow holds. The scripted sequence answers the start with one packet to send and then
 * completes with the given system state. That leaves the state and allowConnectionWhenLocked to
 * decide the outcome.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.Context
import com.dorsavia.turboconnect.bluetooth.BluetoothChannel
import com.dorsavia.turboconnect.bluetooth.BluetoothCharacteristicsHandler
import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import com.dorsavia.turboconnect.bluetooth.ScriptedSequence
import com.dorsavia.turboconnect.bluetooth.turboCore
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.model.BikeInfo
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.IdentificationData
import com.dorsavia.turboconnect.model.IdentificationResult
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.SystemState
import com.dorsavia.turboconnect.pubsub.IdentificationFailure
import com.dorsavia.turboconnect.pubsub.PeripheralConnectionStatus
import com.dorsavia.turboconnect.pubsub.Publisher
import com.dorsavia.turboconnect.repository.SdkRepositories
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The bike identification: the controller sends the sequence's steps over the bike's
 * characteristics, reads the answers back and publishes the outcome, here on Robolectric's
 * Bluetooth shadows with a scripted identification sequence standing for the native core.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothPeripheralControllerTest {
    private val service1 = UUID.fromString("00000100-0000-1000-8000-00805f9b34fb")
    private val service3 = UUID.fromString("00000300-0000-1000-8000-00805f9b34fb")
    private val write1 = BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
    private val read1 = BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ)
    /**
     * SupervisorJob keeps a failing child from cancelling the controller's other work launched in
     * this scope, and the scope is cancelled after each test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private object NoPublisher : Publisher<BikeParameter, ParameterValue> {
        override fun publish(value: ParameterValue) = true
        override fun reset() = Unit
    }

    /**
     * service1 is known as the read service and service3 as the notify service; service3 is
     * discovered with no characteristics.
     */
    private val core = turboCore(readService = service1, notifyService = service3)

    @After
    fun stop() = scope.cancel()

    private fun identify(state: SystemState, allowConnectionWhenLocked: Boolean) = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        val repositories = SdkRepositories()
        val device = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.getRemoteDevice("00:11:22:33:44:77")
        val peripheral = BluetoothPeripheral(context, device, DispatcherProvider())
        withTimeout(20_000) {
            // onSubscription runs the connect only once the collector is listening, so the
            // Connected event cannot be emitted before first() is waiting for it.
            peripheral.eventFlow.onSubscription {
                peripheral.connect()
                // Wait for the gatt that connect opens before configuring its shadow.
                while (peripheral.gatt == null) delay(10)
                shadowOf(peripheral.gatt).apply {
                    addDiscoverableService(BluetoothGattService(service1, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
                        addCharacteristic(write1)
                        addCharacteristic(read1)
                    })
                    addDiscoverableService(BluetoothGattService(service3, BluetoothGattService.SERVICE_TYPE_PRIMARY))
                }.notifyConnection(device.address)
            }.first { it is Connected }
        }
        // The bike answers the first step with a packet that repeats its header
        @Suppress("DEPRECATION")
        read1.value = byteArrayOf(0x10, 0x01, 0x7F)
        val channel = BluetoothChannel(
            core,
            ScriptedSequence(
                IdentificationResult(isValid = true, isComplete = false, toSend = byteArrayOf(0x10, 0x01)),
                IdentificationResult(isValid = true, isComplete = true, toSend = byteArrayOf(), data = IdentificationData(BikeType.PROTOTYPE, "SN1", systemState = state)),
            ),
            "prod"
        )
        // The constructor answers with a result, and the cast throws if it is a Failure, ending
        // the test there.
        val handler = (BluetoothCharacteristicsHandler(channel, peripheral) as Success).data
        val controller = BluetoothPeripheralController(
            scope, peripheral, channel, BluetoothProtocolModel(channel, peripheral), handler, Mutex(), Mutex(),
            NoPublisher, Json, BikeInfo(), repositories.keystore, repositories.users, allowConnectionWhenLocked
        )
        // connectionFlow is read only after runBikeIdentification returns, so the pair holds the
        // state that identification left behind.
        withTimeout(30_000) { controller.runBikeIdentification() } to controller.connectionFlow.value
    }

    @Test
    fun aLockedBikeIsRefusedAsDisconnectedWithBikeLocked() {
        // The scripted result is valid and complete, so the refusal comes from LOCKED together
        // with allowConnectionWhenLocked false. It is both returned as a Failure and left in the
        // flow as DISCONNECTED.
        val (result, state) = identify(SystemState.LOCKED, allowConnectionWhenLocked = false)
        assertEquals(Failure(IdentificationFailure.BikeLocked), result)
        assertEquals(PeripheralConnectionStatus.DISCONNECTED, state.peripheralConnectionStatus)
        assertEquals(IdentificationFailure.BikeLocked, state.identificationFailure)
    }
}
