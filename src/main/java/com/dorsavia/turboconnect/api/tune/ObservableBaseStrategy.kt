/*
 * Implements the shared read, write and subscribe paths for a tunable parameter. getParameterValue
 * turns an integer tune value into the parameter's typed value. That value is either serialized to
 * JSON and written once through the Bluetooth manager, or passed to the write publisher together
 * with a result callback. Incoming typed values take the reverse path: the read publisher delivers
 * them, setParameterValue records them, and getTuneValue maps them back to an integer for
 * subscribers.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.ReadWriteParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.pubsub.ReadPublisher
import com.dorsavia.turboconnect.pubsub.WritePublisher
import kotlinx.serialization.json.Json

internal abstract class ObservableBaseStrategy<out ParameterType : ReadWriteParameter<T>, T>(
    internal val bluetoothManager: BluetoothManager,
    internal val readPublisher: ReadPublisher,
    internal val writePublisher: WritePublisher,
    private val jsonSerializer: Json,
    override val parameter: ParameterType
) : ObservableStrategy<ParameterType, T> {

    /**
     * Converts a typed value received from the bike back into the integer tune value that
     * subscribe reports.
     */
    abstract fun getTuneValue(input: T?): Int?

    abstract fun setParameterValue(input: T?)

    /**
     * Returns a Failure without any Bluetooth traffic when the integer cannot be converted.
     * Otherwise the JSON write's result is chained with then into an empty Success.
     */
    override suspend fun apply(value: Int): Result<Unit> {
        getParameterValue(value)?.let {
            val json = jsonSerializer.encodeToString(parameter.serializer, it)
            return bluetoothManager.writeParameter(
                parameter.bikeParameter,
                json
            ).then { Success() }
        }
        return Failure(IllegalArgumentException("Could not get parameter value to write for $parameter"))
    }

    override suspend fun read(): Result<Int> {
        // Unlike read(callback), this returns the parameter's integer value rather than the typed
        // value T.
        return bluetoothManager.readParameter(parameter.bikeParameter).then { Success(it.intValue) }
    }

    override fun read(callback: (T?) -> Unit): Result<Disposable> {
        // Each delivered value is stored through setParameterValue before the caller's callback
        // sees it.
        return readPublisher.read(parameter) {
            setParameterValue(it)
            callback(it)
        }
    }

    override fun subscribe(callback: (valueByte: Int?) -> Unit): Result<Disposable> {
        // Builds on read(callback), so every value is stored and then converted to an integer with
        // getTuneValue for the callback.
        return read {
            setParameterValue(it)
            callback(getTuneValue(it))
        }
    }

    protected fun writeValue(
        value: Int,
        callback: (Result<Unit>) -> Unit
    ): Result<Disposable> {
        // A null typed value skips the publisher entirely and falls through to the Failure below.
        getParameterValue(value)?.let { tuneValue ->
            return writePublisher.write(parameter, tuneValue, callback = { actualValue ->
                if (actualValue != null) {
                    Log.d("Wrote value $actualValue for ${parameter.bikeParameter} in $parameter")
                    callback(Success())
                } else {
                    callback(
                        Failure(
                            IllegalStateException(
                                "Failed to write $tuneValue " +
                                    "for ${parameter.bikeParameter} in $parameter"
                            )
                        )
                    )
                }
            })
        }
        return Failure(IllegalStateException("Failed to get parameter type safe value ${parameter.bikeParameter}: $value!"))
    }
}
