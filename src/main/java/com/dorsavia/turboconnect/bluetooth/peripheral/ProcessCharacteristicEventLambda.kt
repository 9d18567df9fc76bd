/*
 * Turns a GATT characteristic write or update event into a protocol model result. It maps the
 * characteristic to its short ID and wraps the bytes in a protocol message. The controller's
 * channel then unpacks the message, and a successful unpack goes to the protocol model. For the
 * final packet of a multi-packet transfer, an ACK send is launched first. If the characteristic is
 * unknown, unpacking fails or the model returns null, the result depends on identification: a
 * disconnect with an internal error before it finishes, or an empty result after.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.pubsub.IdentificationFailure
import com.dorsavia.turboconnect.pubsub.PeripheralConnectionStatus
import com.dorsavia.turboconnect.util.toHex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProcessCharacteristicEventLambda(private val controller: BluetoothPeripheralController, private val event: CharacteristicEvent) {
    suspend operator fun invoke(scope: CoroutineScope): BluetoothProtocolModel.ModelResult {
        val notificationType = when (event) {
            is CharacteristicWrite -> BluetoothProtocolModel.CharacteristicNotificationType.ON_CHARACTERISTIC_WRITE
            is CharacteristicUpdate -> BluetoothProtocolModel.CharacteristicNotificationType.ON_CHARACTERISTIC_UPDATE
        }
        // Null when the characteristic has no short ID, which skips straight to the fallback
        // below.
        val characteristicId = controller.characteristicsHandler.getShortIDForCharacteristic(event.characteristic)

        if (characteristicId != null) {
            val message = BluetoothProtocolModel.CharacteristicUpdate(
                characteristicID = characteristicId.toInt(),
                isSuccessful = event.status == GattStatus.SUCCESS,
                type = notificationType,
                value = event.data,
            )

            val unpackInput = controller.protocolModel.createUnpackInput(message)
            Log.d("<<< BLE-to-APP <<< processCharacteristicEvent encrypted (${unpackInput.incomingPacket.toHex()}): UnpackInput(serviceId:${unpackInput.serviceId}, characteristicType:${unpackInput.characteristicType})")
            val unpackResult = controller.channel.unpack(unpackInput)
            val hasError = unpackResult.hasError()
            // An unpack error is logged and then treated like an unknown characteristic.
            if (hasError) Log.e(unpackResult.errorMessage)

            val result = if (!hasError) unpackResult else null

            val model = if (result != null) {
                Log.d("$notificationType UnpackResult: $result")
                Log.d("$notificationType: $message")
                // For multi-packets, send the final ACK before processing
                if (result.isMultiPacket && result.isFinalPacket) {
                    val ack = controller.protocolModel.getMultiPacketFinalAck(message, result)
                    if (ack != null) {
                        // The ACK is launched, not awaited, so processCharacteristicUpdate may run
                        // before the ACK is actually written.
                        scope.launch {
                            Log.d("$notificationType: sending final ACK before multi-packet processing")
                            controller.sendBluetoothCommand(ack, false)
                        }
                    }
                }
                controller.protocolModel.processCharacteristicUpdate(message, result)
            } else {
                null
            }
            // A null model also reaches the fallback, so the "unexpected characteristic" log fires
            // for failed unpacks and empty models as well.
            if (model != null) return model
        }

        Log.d("$notificationType: unexpected characteristic: <${event.characteristic}>")

        // During identification any unhandled event ends the connection; afterwards it is ignored
        // with an empty result.
        return if (!controller.channel.isIdentificationFinished()) {
            BluetoothProtocolModel.ModelResult(
                connectionStateUpdates = listOf(
                    BluetoothProtocolModel.PeripheralConnectionStateUpdate(
                        statusPeripheral = PeripheralConnectionStatus.DISCONNECTED,
                        identificationFailure = IdentificationFailure.InternalError,
                    )
                ),
            )
        } else {
            BluetoothProtocolModel.ModelResult()
        }
    }
}
