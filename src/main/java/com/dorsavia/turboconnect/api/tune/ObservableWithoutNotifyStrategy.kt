/*
 * Writes a parameter that the bike does not report changes for, then publishes the new value
 * itself so that listeners still hear about it. Both apply overloads write the value. After a
 * successful write, each one sends the converted value through the tune parameter publisher and
 * stores it with setParameterValue. The callback overload runs its own checks first: smart mode,
 * then whether the value is valid. Subscribing does one read and then listens on the same
 * publisher, so the apply calls stand in for notifications the device never sends.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.LockedDisposer
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.ReadWriteParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.into
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.pubsub.GenericPublisher
import com.dorsavia.turboconnect.pubsub.ReadPublisher
import com.dorsavia.turboconnect.pubsub.WritePublisher
import kotlinx.serialization.json.Json

internal abstract class ObservableWithoutNotifyStrategy<T>(
    bluetoothManager: BluetoothManager,
    readPublisher: ReadPublisher,
    writePublisher: WritePublisher,
    jsonSerializer: Json,
    tuneParameterPublisher: GenericPublisher<T?>,
    parameter: ReadWriteParameter<T>
) : ObservableBaseStrategy<ReadWriteParameter<T>, T>(
    bluetoothManager, readPublisher, writePublisher, jsonSerializer, parameter
) {
    /**
     * This is the same publisher that both apply overloads publish to and that subscribe listens
     * on.
     */
    internal val publisher = tuneParameterPublisher

    override suspend fun apply(value: Int): Result<Unit> {
        // The block is chained with then on the base write result, so it publishes and stores the
        // value only after the write has succeeded.
        return super.apply(value).then {
            publisher.publish(getParameterValue(value))
            setParameterValue(getParameterValue(value))
            Success(Unit)
        }
    }

    override fun apply(value: Int, callback: ((Result<Unit>) -> Unit)): Result<Disposable> {
        // The smart mode check comes before validation, so a blocked write is reported as a
        // smart-control failure even when the value is also invalid.
        return if (!canWriteWhenSmartModeActive()) {
            Failure(IllegalArgumentException("Smart control is already active"))
        } else {
            // isValidValue returns a Result, and into turns its Boolean into this method's own
            // Result<Disposable>.
            isValidValue(value).into { valid ->
                if (!valid)
                    Failure(IllegalArgumentException("Value $value for ${parameter.bikeParameter} in $parameter is not valid!"))
                else
                    writeValue(value) { result ->
                        callback(result.then {
                            // The publish happens inside the callback's result chain, so a failed
                            // write reaches the callback without publishing anything.
                            publisher.publish(getParameterValue(value))
                            setParameterValue(getParameterValue(value))
                            Success(Unit)
                        })
                    }
            }
        }
    }

    // Reads the current value once, then follows values published through the tune parameter publisher.
    override fun subscribe(callback: (Int?) -> Unit): Result<Disposable> {
        // Both the read and the subscription are added to one disposer, so disposing the result
        // stops both of them.
        val disposer = LockedDisposer()
        // The subscription is chained after the read's result, so subscribers get the current
        // value first and then later published values.
        return (disposer + super.read { callback(getTuneValue(it)) }).then {
            disposer + Success(publisher.subscribe { callback(getTuneValue(it)) })
        }
    }
}
