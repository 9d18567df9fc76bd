package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattCharacteristic
import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel.ModelResult
import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel.ParameterPublishType
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.EncodeResult
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.fold
import com.dorsavia.turboconnect.model.thenSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BluetoothPeripheralController {
    private suspend fun writeErrorMasks(masks: List<ByteArray>): Result {
        // Masks are written one after another, starting from an empty Success. thenSuspend chains
        // each write onto the previous result, so the fold returns the first failure or the last
        // write's result.
        return masks.fold<ByteArray, Result>(Success(ByteArray(0))) { voidResult, acMask ->
            val cmd = BluetoothProtocolModel.EncodedWriteRequest(acMask)
            voidResult.thenSuspend {
                //Encode the command.
                val encoded = protocolModel.processEncodedModelCommand(cmd)
                    ?: return@thenSuspend Failure(IllegalStateException("Unable to encode error mask command $cmd"))

                // A null from sendBluetoothCommand becomes a Failure, so the chain can stop at
                // this mask.
                sendBluetoothCommand(encoded, true)
                    ?: Failure(IllegalStateException("Unable to encode error mask command $cmd"))
            }
        }
    }

    private suspend fun writeMultiPacketParameter(
        characteristic: BluetoothGattCharacteristic,
        encodeResult: EncodeResult
    ) {
        //Send each packet to the peripheral and concatenate the returned bytes
        var response = ByteArray(0)
        // Packets go out in list order, one at a time, each waiting for the previous send.
        encodeResult.packetsToSend.forEach { packet ->
            BluetoothProtocolModel.EncodedWriteRequest(packet).let { encodedPacket ->
                val encodedWrite = protocolModel.processEncodedModelCommand(encodedPacket)
                // A packet that fails to encode, or whose send returns null, adds zero bytes
                // instead of ending the loop. Any later packets are still sent.
                response += encodedWrite?.let {
                    sendBluetoothCommand(it, true)
                        ?.fold { ByteArray(0) }
                } ?: ByteArray(0)
            }
        }
    }

    /**
     * Logs an error raised while packing a write command and wraps it in a failure.
     */
    class PackFailureMapper : (Throwable) -> Failure {
        override fun invoke(error: Throwable): Failure {
            // Inside this block, this is the message string, so Log.d receives the text and not
            // the mapper.
            with("Failed to pack the write command: ${error.localizedMessage}") {
                Log.d(this)
                return Failure(error)
            }
        }
    }

    class SpecialMappedFlow(private val upstream: Flow<ModelResult>) : Flow<ParameterValue> {
        override suspend fun collect(collector: FlowCollector<ParameterValue>) {
            upstream.collect(SpecialMappedCollector(collector))
        }
    }

    class SpecialMappedCollector(private val downstream: FlowCollector<ParameterValue>) :
        FlowCollector<ModelResult> {
        override suspend fun emit(value: ModelResult) {
            // Only NOTIFY updates are used. Each must contain a SYSTEM_STATE value, or first
            // throws NoSuchElementException.
            value.parameterUpdates
                .filter { it.type == ParameterPublishType.NOTIFY }
                .map { parameterUpdate ->
                    parameterUpdate.params.first {
                        it.id == BikeParameter.SYSTEM_STATE
                    }
                }.also { list ->
                    list.last().also { systemState ->
                        downstream.emit(systemState)
                    }
                }
        }
    }

    class SubscribeFilteredFlow(
        private val upstream: Flow<ParameterValue>,
        private val parameter: BikeParameter
    ) : Flow<ParameterValue> {
        override suspend fun collect(collector: FlowCollector<ParameterValue>) {
            upstream.collect(SubscribeFilteredCollector(collector, parameter))
        }
    }

    class SubscribeFilteredCollector(
        private val downstream: FlowCollector<ParameterValue>,
        private val parameter: BikeParameter
    ) : FlowCollector<ParameterValue> {
        override suspend fun emit(value: ParameterValue) {
            // Values for other parameters, and invalid ones, are dropped and never reach
            // downstream.
            if (value.id == parameter && value.isValid()) {
                downstream.emit(value)
            }
        }
    }

}
