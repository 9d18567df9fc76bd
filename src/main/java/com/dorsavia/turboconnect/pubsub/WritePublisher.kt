/*
 * Writes a bike parameter over Bluetooth on the default dispatcher and reports the outcome to a
 * callback on the main dispatcher. Both overloads return at once with a Disposable wrapping the
 * launched job. The typed overload first encodes its value to JSON with the parameter's
 * serializer. Failures are logged and passed to the callback as null. The BluetoothManager is
 * injected lazily through the Koin instance that getKoin forwards to.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.DisposableJob
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.otherwiseSuspend
import com.dorsavia.turboconnect.model.thenSuspend
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implementation which carries on guarantees for threading behaviour
 */
internal class WritePublisher(
    private val dispatchers: DispatcherProvider,
    private val jsonSerializer: Json,
) : KoinComponent {

    /**
     * Injection below goes through getKoin(), which is overridden to use this component's Koin
     * rather than the default one.
     */
    private val koinComponent = TurboSDKKoinComponent()
    private val bluetoothManager: BluetoothManager by inject()

    fun write(
        parameter: BikeParameter,
        value: String,
        callback: (resultValue: ParameterValue?) -> Unit,
    ): Result<Disposable> {
        // The write runs off the caller's thread; the caller only gets the handle.
        val writeJob = dispatchers.default.launch {
            val write = bluetoothManager.writeParameter(parameter, value)

            write thenSuspend { parameterValue ->
                withContext(dispatchers.main) {
                    callback(parameterValue)
                }
                Success()
            } otherwiseSuspend { e ->
                Log.w("Failed to write $parameter! ${e.localizedMessage}")

                withContext(dispatchers.main) {
                    // On failure the caller gets null, so it can tell failure from an empty reading.
                    callback(null)
                }
            }
        }

        // The result is always Success; write failures reach the caller only through the callback,
        // and disposing the job before it finishes can stop the callback from running.
        return Success(DisposableJob(writeJob))
    }


    fun <R> write(
        parameter: com.dorsavia.turboconnect.model.WriteParameter<R>,
        value: R,
        callback: (resultValue: R?) -> Unit
    ): Result<Disposable> {
        // Encoding runs on the caller's thread before launch, so a serialization error is thrown
        // from write itself instead of reaching the callback.
        val jsonValue = jsonSerializer.encodeToString(parameter.serializer, value)

        val writeJob = dispatchers.default.launch {
            val write = bluetoothManager.writeParameter(parameter.bikeParameter, jsonValue)

            write thenSuspend { parameterValue ->
                withContext(dispatchers.main) {
                    // The response is decoded with the same serializer that encoded the request.
                    callback(parameterValue.getValue(parameter.serializer))
                }
                Success()
            } otherwiseSuspend { e ->
                Log.w("Failed to write $parameter! ${e.localizedMessage}")

                withContext(dispatchers.main) {
                    // On failure the typed overload passes null, like the string overload.
                    callback(null)
                }
            }
        }

        return Success(DisposableJob(writeJob))
    }

    override fun getKoin() = koinComponent.getKoin()
}
