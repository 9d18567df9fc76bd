/*
 * Reads bike parameters over Bluetooth in the background and hands each result to a caller's
 * callback on the main dispatcher. Each read launches a coroutine on the default dispatcher, asks
 * the BluetoothManager for the value, and returns at once with the job wrapped in a DisposableJob.
 * Typed reads decode the reply with the parameter's serializer. Failures are logged and still
 * reach the callback, as an empty-string value or as null.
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
import com.dorsavia.turboconnect.model.ReadParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.otherwiseSuspend
import com.dorsavia.turboconnect.model.thenSuspend
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ReadPublisher(
    val dispatchers: DispatcherProvider,
    val jsonSerializer: Json
) : IReadParameterPublisher, KoinComponent {
    private val koinComponent = TurboSDKKoinComponent()

    /**
     * This is resolved lazily on first use through getKoin below, so the SDK's Koin instance must
     * provide a BluetoothManager before the first read runs.
     */
    private val bluetoothManager: BluetoothManager by inject()

    override fun read(
        parameter: BikeParameter,
        callback: (value: ParameterValue) -> Unit
    ): Result<Disposable> {
        // Launching returns at once and the callback fires later, so no value is available when
        // read returns.
        val job = dispatchers.default.launch {
            bluetoothManager.readParameter(parameter)
                .thenSuspend {
                    withContext(dispatchers.main) {
                        callback(it)
                    }
                    Success()
                }.otherwiseSuspend {
                    Log.w("Failed to read $parameter! ${it.localizedMessage}")
                    withContext(dispatchers.main) {
                        // A failed untyped read reuses the same parameter with an empty string, so
                        // the callback is still called once the read fails.
                        callback(ParameterValue(parameter, ""))
                    }
                }
        }

        return Success(
            DisposableJob(
                job = job
            )
        )
    }

    override fun <R> read(
        parameter: ReadParameter<R>,
        callback: (value: R?) -> Unit
    ): Result<Disposable> {
        val job = dispatchers.default.launch {
            bluetoothManager.readParameter(parameter.bikeParameter)
                .thenSuspend {
                    withContext(dispatchers.main) {
                        callback(it.getValue(parameter.serializer))
                    }
                    Success()
                }.otherwiseSuspend {
                    Log.w("Failed to read $parameter! ${it.localizedMessage}")
                    withContext(dispatchers.main) {
                        // Typed reads report a failure as null rather than an empty value.
                        callback(null)
                    }
                }
        }

        return Success(
            DisposableJob(
                job = job
            )
        )
    }

    override fun <R> read(
        parameter: ReadParameter<R>,
        value: R,
        callback: (value: R?) -> Unit
    ): Result<Disposable> {
        // Encoding runs on the caller's thread before the launch, so a serialization error is
        // thrown from read instead of reaching the callback.
        val json = jsonSerializer.encodeToString(parameter.serializer, value)

        val job = dispatchers.default.launch {
            bluetoothManager.readParameter(parameter.bikeParameter, json)
                .thenSuspend {
                    withContext(dispatchers.main) {
                        callback(it.getValue(parameter.serializer))
                    }
                    Success()
                }.otherwiseSuspend {
                    Log.w("Failed to read $parameter! ${it.localizedMessage}")
                    withContext(dispatchers.main) {
                        callback(null)
                    }
                }
        }

        // Success here only means the read was started, not that it worked.
        return Success(
            DisposableJob(
                job = job
            )
        )
    }

    // Dependencies are resolved from the SDK's own Koin instance
    override fun getKoin(): Koin = koinComponent.getKoin()
}
