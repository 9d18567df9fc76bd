package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.into
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.util.queueWithTimeout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.sync.Mutex

/**
 * Serializes parameter writes through one of two mutexes chosen per parameter, and waits for the
 * model result before returning.
 */
internal class BluetoothPeripheralController(
    private val rideMutex: Mutex,
    private val defaultMutex: Mutex,
    private val readWriteFlow: MutableSharedFlow<BluetoothProtocolModel.ModelResult>,
    private val channel: BluetoothProtocolChannel,
    private val protocolModel: BluetoothProtocolModel,
    private val characteristicsHandler: CharacteristicsHandler,
) {
    private suspend fun writeParameter(parameter: BikeParameter, value: String): Result {
        // The parameter is registered as pending before queuing, so a response arriving during the
        // write can be matched to it.
        protocolModel.addPendingParameter(parameter, BluetoothProtocolModel.ParameterPublishType.WRITE)

        Log.d(
            "Execute write parameter for: $parameter. Default queue status (locked) " +
                "${defaultMutex.isLocked}, Ride queue status (locked) ${rideMutex.isLocked}"
        )

        // If the mutex wait plus the write exceed the parameter's timeout, the caller gets this
        // failure instead. The value is cut to 1024 characters in the message.
        return queueWithTimeout(
            getMutex(parameter),
            getParameterTimeout(parameter),
            Failure(IllegalArgumentException("Failed to write ${value.take(1024)} to $parameter!")),
        ) {
            if (protocolModel.isMultiPacket(parameter)) {
                writeMultiPacketParameter(parameter, value)
            } else {
                channel.encodeWriteRequest(parameter, value).thenSuspend { requestWriteParameterEncoded(parameter, it) }
            }
        }
    }

    /**
     * Writes a multi-packet parameter and waits for the model result that reports the written value.
     */
    private suspend fun writeMultiPacketParameter(parameter: BikeParameter, value: String): Result =
        channel.encodeWriteRequest(parameter, value).thenSuspend { encodeResult ->
            with(encodeResult) {
                val type = BluetoothProtocolModel.ParameterPublishType.WRITE
                // Only the first packet is decoded to find the characteristic; all packets then go
                // to that same characteristic.
                val request = BluetoothProtocolModel.EncodedWriteRequest(packetsToSend.first())
                val characteristicID =
                    protocolModel.processEncodedModelCommand(request)?.characteristicID ?: 0
                characteristicsHandler.getCharacteristicForShortID(characteristicID)?.let { characteristic ->
                    readWriteFlow
                        // the packets are sent only once the response collector is subscribed
                        .onSubscription { writePackets(characteristic, packetsToSend) }
                        .filter { result ->
                            result.parameterUpdates.any { update ->
                                update.type == type && update.params.any { it.id == parameter }
                            }
                        }
                        .firstOrNull()
                        ?.let { result ->
                            Log.d("QUEUED $type for $parameter PROCESSING: $result")
                            // Safe because the filter above only lets through results containing
                            // such an update. A parameter reported as invalid becomes a failure.
                            result.parameterUpdates
                                .first { update ->
                                    update.type == type
                                            &&
                                            update.params.any { it.id == parameter }
                                }
                                .params
                                .first { it.id == parameter }
                                .takeIf { it.isValid }
                                ?.into(ValueToResultMapper)
                                ?: Failure(
                                    IllegalArgumentException(
                                        "Failed to $type $parameter on characteristic $characteristicID"
                                    )
                                )
                        }
                } ?: Failure(
                    IllegalArgumentException("Unknown characteristic ID: $characteristicID")
                )
            }
        }
}
