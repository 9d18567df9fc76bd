/*
 * Performs one parameter write and turns the response into a Result. The handler resolves the
 * command's short ID to a GATT characteristic, then subscribes to the controller's read/write
 * result flow. It starts the write only after that subscription exists and lets
 * ParameterPublishFilter decide which results pass and when collection stops. The first result
 * that passes is searched for this parameter under the expected publish type. A valid entry is
 * mapped through ParameterValueResultMapper, and anything else becomes a Failure.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.into
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.transformWhile
import com.dorsavia.turboconnect.model.ParameterValue

internal class ParameterWriteCommandHandler(
    private val writeCommand: BluetoothProtocolModel.CharacteristicWriteCommand,
    private val controller: BluetoothPeripheralController,
    private val parameter: BikeParameter,
    private val writeType: WriteType
) {

    /**
     * Returns Failure when the short ID has no characteristic, when the filtered flow ends without
     * a result, or when the matching entry is not valid.
     */
    suspend operator fun invoke(value: ByteArray) : Result<ParameterValue> {
        // copy leaves the stored command untouched, so one handler can be invoked repeatedly with
        // different packets.
        val copyCmd = writeCommand.copy(packet = value)
        val commandType = writeCommand.publishType //publish type the response is expected with
        val shortId = writeCommand.characteristicID //for get characteristic
        // onSubscription sends the write only after this collector is registered on the shared
        // flow, so a response that arrives at once is not missed.
        return controller.characteristicsHandler.getCharacteristicForShortID(shortId)?.let { characteristic ->
            controller.readWriteFlow
                .onSubscription(ParameterWriteCommandFlowBlock(characteristic, controller, copyCmd, writeType))
                .transformWhile(ParameterPublishFilter(commandType, parameter)::invoke)
                .firstOrNull()?.let { updates ->
                    Log.d("QUEUED $commandType for $parameter PROCESSING: $updates")
                    // Picks the first update of the expected publish type that lists this
                    // parameter, then that parameter's entry within it.
                    updates.parameterUpdates.first { update -> update.type == commandType && update.params.any { it.id == parameter } }.let { update ->
                        update.params.first { it.id == parameter }.let { createdParameter ->
                            if (createdParameter.isValid) {
                                createdParameter
                            }else{
                                // An invalid entry becomes null, so the elvis below turns it into
                                // the same Failure as an empty flow.
                                null
                            }
                        }
                    }?.into(ParameterValueResultMapper) ?: Failure(IllegalArgumentException("Failed to $commandType $parameter on characteristic $shortId"))
                } ?: Failure(IllegalArgumentException("Failed to $commandType $parameter on characteristic $shortId"))
        } ?: Failure(IllegalArgumentException("Unknown characteristic ID: $shortId"))
    }

}
