package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.bluetooth.BluetoothChannel
import com.dorsavia.turboconnect.bluetooth.BluetoothCharacteristicsHandler
import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel.ModelResult
import com.dorsavia.turboconnect.model.BikeInfo
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.into
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.pubsub.PeripheralConnectionStatus
import com.dorsavia.turboconnect.pubsub.PeripheralStateUpdate
import com.dorsavia.turboconnect.pubsub.Publisher
import com.dorsavia.turboconnect.repository.KeystoreRepository
import com.dorsavia.turboconnect.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.qualifier

internal class BluetoothPeripheralController(
    scope: CoroutineScope,
    peripheral: BluetoothPeripheral,
    channel: BluetoothChannel,
    val model: BluetoothProtocolModel,
    characteristicsHandler: BluetoothCharacteristicsHandler,
    defaultChannelQueueMutex: kotlinx.coroutines.sync.c_2,
    parameterDispatcherQueueMutex: kotlinx.coroutines.sync.c_2,
    private val publisher: Publisher,
    private val json: ne.a_2,
    bikeInfo: BikeInfo,
    private val keystoreRepository: KeystoreRepository,
    userRepository: UserRepository,
    allowBackgroundConnection: Boolean
) {

    // Emits the update and stops collecting once the peripheral is connected or disconnected.
    object BikeIdentificationFilter : suspend (FlowCollector<PeripheralStateUpdate>, PeripheralStateUpdate) -> Boolean {
        override suspend fun invoke(collector: FlowCollector<PeripheralStateUpdate>, update: PeripheralStateUpdate): Boolean =
            with(update.peripheralConnectionStatus) {
                // Every other connection status is neither emitted nor stops collection, so
                // intermediate states are skipped silently.
                listOf(
                    PeripheralConnectionStatus.CONNECTED,
                    PeripheralConnectionStatus.DISCONNECTED
                ).contains(this)
            }.let { holds ->
                if (holds) collector.emit(update)
                // The returned flag is inverted: true means keep collecting, so collection stops
                // on the first CONNECTED or DISCONNECTED update, which is also the only kind
                // emitted.
                !holds
            }
    }

    object ConnectionFailureMapper : (PeripheralStateUpdate) -> Result<Unit> {
        /**
         * Only CONNECTED maps to Success; DISCONNECTED or any other status is a Failure carrying
         * the identification failure when one is set, else a generic IllegalStateException.
         */
        override fun invoke(update: PeripheralStateUpdate): Result<Unit> =
            if (update.peripheralConnectionStatus == PeripheralConnectionStatus.CONNECTED) {
                Success()
            } else {
                Failure(
                    update.identificationFailure
                        ?: IllegalStateException("Something happened / could not connect!")
                )
            }
    }

    /**
     * The companion implements KoinComponent, which lets the nested coroutine classes resolve
     * dependencies with get().
     */
    companion object : KoinComponent

    class ControllerConnectCoroutine(
        private val bluetoothChannel: BluetoothChannel,
        private val peripheral: BluetoothPeripheral,
        private val scope: CoroutineScope,
        private val bikeInfo: BikeInfo,
        private val allowConnectionWhenLocked: Boolean
    ) {
        /**
         * A new protocol model is built per invocation, and the controller is returned only if
         * runBikeIdentification succeeds; an identification failure propagates unchanged and the
         * controller is discarded.
         */
        suspend operator fun invoke(
            characteristicsHandler: BluetoothCharacteristicsHandler
        ): Result<BluetoothPeripheralController> =
            BluetoothProtocolModel(
                channel = bluetoothChannel,
                peripheral = peripheral
            ).let { model ->
                BluetoothPeripheralController(
                    scope = scope,
                    characteristicsHandler = characteristicsHandler,
                    peripheral = peripheral,
                    model = model,
                    channel = bluetoothChannel,
                    defaultChannelQueueMutex = get(qualifier("DefaultQueue")),
                    parameterDispatcherQueueMutex = get(qualifier("RideQueue")),
                    publisher = get(qualifier("ControllerNotifyPublisher")),
                    json = get(),
                    keystoreRepository = get(),
                    userRepository = get(),
                    bikeInfo = bikeInfo,
                    allowBackgroundConnection = allowConnectionWhenLocked
                ).let { controller ->
                    controller.runBikeIdentification()
                        .then(ControllerSuccessMapper(controller))
                }
            }

        /**
         * Wraps the already built controller as Success once identification yields Unit.
         */
        class ControllerSuccessMapper(private val controller: BluetoothPeripheralController) :
            (Unit) -> Result<BluetoothPeripheralController> {
            override fun invoke(it: Unit): Result<BluetoothPeripheralController> =
                Success(controller)
        }
    }

    class PeripheralEventCollector(private val controller: BluetoothPeripheralController) : FlowCollector<PeripheralEvent> {
        override suspend fun emit(event: PeripheralEvent) {
            with(controller) {
                when (event) {
                    is BondingEvent -> processBondingEvent(event)
                    is CharacteristicEvent -> Unit
                    is ConnectionEvent -> processConnectionEvent(event)
                    is DescriptorEvent -> processDescriptorEvent(event)
                }
            }
        }
    }

    class ParameterUpdateCollector(private val controller: BluetoothPeripheralController) : FlowCollector<ParameterValue> {
        override suspend fun emit(parameterValue: ParameterValue) =
            controller.processParameterUpdate(parameterValue)
    }

    class ModelResultCollector(private val controller: BluetoothPeripheralController) : FlowCollector<ModelResult> {
        override suspend fun emit(result: ModelResult) =
            controller.processModelResult(result)
    }

    class PowerCycleCollector(private val controller: BluetoothPeripheralController) : FlowCollector<ParameterValue> {
        override suspend fun emit(parameterValue: ParameterValue) = with(controller) {
            // Power-cycle updates are dropped until the channel reports identification finished,
            // so events seen during identification are not processed.
            if (channel.isIdentificationFinished()) processPowerCycleEvent(parameterValue)
        }
    }

    class ParameterReadEncodedCoroutine(
        private val controller: BluetoothPeripheralController,
        private val parameter: BikeParameter
    ) {
        /**
         * Sends an already encoded read request for the parameter and returns the resulting value
         * or failure.
         */
        suspend operator fun invoke(value: ByteArray): Result<ParameterValue> =
            controller.requestReadParameterEncoded(parameter, value)

    }

    class ReadParameterCoroutine(
        private val bypassCache: Boolean,
        private val controller: BluetoothPeripheralController,
        private val parameter: BikeParameter
    ) {
        // The cache is skipped when bypassing it or for parameters listed in bikeParameters.
        suspend operator fun invoke(): Result<ParameterValue> = when {
            // The cache is read only when bypassCache is false and the parameter is not in
            // bikeParameters; otherwise this branch yields null and a fresh encoded read request
            // goes to the channel.
            !bypassCache && controller.bikeParameters.contains(parameter).not() ->
                controller.channel.readCache(parameter)
            else -> null
        }?.let { parameter -> parameter.into(ParameterValueSuccessMapper) }
            ?: controller.channel
                .encodeReadRequest(parameter)
                .thenSuspend(ParameterReadRequestCoroutine(controller, parameter))

        /**
         * Continuation used after encodeReadRequest succeeds; an encoding failure skips it and is
         * returned as is.
         */
        class ParameterReadRequestCoroutine(private val controller: BluetoothPeripheralController, private val parameter: BikeParameter) :
            suspend (ByteArray) -> Result<ParameterValue> {
            override suspend operator fun invoke(value: ByteArray): Result<ParameterValue> =
                controller.requestReadParameterEncoded(parameter, value)
        }

        object ParameterValueSuccessMapper : (ParameterValue) -> Result<ParameterValue> {
            override fun invoke(value: ParameterValue): Result<ParameterValue> = Success(value)
        }
    }
}
