/*
 * Reads bike parameters over Bluetooth and turns each raw reply into a typed Result. Both read
 * overloads ask BluetoothManager for the parameter. The second also sends a JSON-encoded argument.
 * Each then chains on the reply with then, decoding it with the parameter's serializer. An invalid
 * reply, or one that decodes to null, becomes a Failure. Dependencies are injected lazily from the
 * Koin instance that getKoin returns.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.ReadParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.then
import kotlinx.serialization.json.Json
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class DefaultParameterReader : ParameterReader, KoinComponent {
    /**
     * getKoin returns this component's Koin, so the injected fields below resolve from it.
     */
    private val koinComponent = TurboSDKKoinComponent()

    private val bluetoothManager: BluetoothManager by inject()
    private val parameterEncoder: Json by inject()

    override suspend fun <R> read(parameter: ReadParameter<R>): Result<R> {
        val parameterValue = bluetoothManager.readParameter(parameter.bikeParameter)
        return parameterValue then {
            if (it.isValid) {
                val value = it.getValue(parameter.serializer)
                if (value != null) {
                    Success(value)
                } else {
                    // The reply passed the validity check but decoded to null, so the message
                    // names the reply itself.
                    Failure(IllegalArgumentException("Failed to read parameter $it"))
                }
            } else {
                Failure(IllegalArgumentException("Failed to read parameter $parameter"))
            }
        }
    }

    override suspend fun <R> read(
        parameter: ReadParameter<R>,
        value: R
    ): Result<R> {
        // The argument is encoded with the same serializer that later decodes the reply.
        val encodedValue: String = parameterEncoder.encodeToString(parameter.serializer, value)
        val parameterValue = bluetoothManager.readParameter(parameter.bikeParameter, encodedValue)
        return parameterValue then {
            if (it.isValid) {
                val value = it.getValue(parameter.serializer)
                if (value != null) {
                    Success(value)
                } else {
                    Failure(IllegalArgumentException("Failed to read parameter $it"))
                }
            } else {
                Failure(IllegalArgumentException("Failed to read parameter $parameter"))
            }
        }
    }

    override fun getKoin(): Koin {
        return koinComponent.getKoin()
    }
}
