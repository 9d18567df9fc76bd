/*
 * Writes a typed value to a bike parameter over Bluetooth and returns the value that comes back.
 * The value is JSON-encoded with the parameter's serializer and sent through BluetoothManager. The
 * reply is decoded with that same serializer. An invalid or undecodable reply becomes a Failure
 * whose message names both the parameter and the value sent.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.WriteParameter
import com.dorsavia.turboconnect.model.then
import kotlinx.serialization.json.Json
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class DefaultParameterWriter : ParameterWriter, KoinComponent {
    private val koinComponent = TurboSDKKoinComponent()

    private val bluetoothManager: BluetoothManager by inject()
    private val parameterEncoder: Json by inject()

    override fun getKoin(): Koin {
        return koinComponent.getKoin()
    }

    override suspend fun <R> write(parameter: WriteParameter<R>, value: R): Result<R> {
        val encodedValue: String = parameterEncoder.encodeToString(parameter.serializer, value)
        val parameterValue = bluetoothManager.writeParameter(parameter.bikeParameter, encodedValue)
        return parameterValue  then {
            if (it.isValid) {
                // Success carries the decoded reply rather than the input value, so the result can
                // differ from what was sent.
                val writtenValue = it.getValue(parameter.serializer)
                if (writtenValue != null) {
                    Success(writtenValue)
                } else {
                    Failure(IllegalArgumentException("Failed to write parameter $parameter with value: $value"))
                }
            } else {
                Failure(IllegalArgumentException("Failed to write parameter $parameter with value: $value"))
            }
        }
    }
}
