/*
 * Smart parameter for a ReadWriteParameter that sends no notifications, so the last known value is
 * kept in a local StatePublisher. The ObservableWithoutNotifyStrategy receives a GenericPublisher
 * wrapping that state, and the strategy's setParameterValue updates the same state, which is what
 * value reads. Conversion and validation go back to the enclosing class, and each write outcome is
 * logged before reaching the caller's callback.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.api.tune.ObservableStrategy
import com.dorsavia.turboconnect.api.tune.ObservableWithoutNotifyStrategy
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.ReadWriteParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.pubsub.GenericPublisher
import com.dorsavia.turboconnect.pubsub.StatePublisher
import org.koin.core.component.get

public abstract class SmartParameterWithoutNotify<T>(
    displayName: String,
    description: String,
    parameter: ReadWriteParameter<T>
) : SmartParameter<ReadWriteParameter<T>, T>(displayName, description) {

    // Holds the value locally, since this parameter has no notifications
    internal val state: StatePublisher<T?> = StatePublisher()

    /**
     * Declared after state, so state is already initialised when this initializer wraps it;
     * swapping the two declarations would hand GenericPublisher a null. The DispatcherProvider is
     * resolved from Koin once, at construction.
     */
    override val observableStrategy: ObservableStrategy<ReadWriteParameter<T>, T> =
        object : ObservableWithoutNotifyStrategy<T>(
            bluetoothManager,
            readPublisher,
            writePublisher,
            jsonSerializer,
            GenericPublisher(state, get<DispatcherProvider>()),
            parameter
        ) {
            // Logs success at debug and failure at warning level, then forwards the result
            // unchanged to the callback.
            override fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> {
                return super.apply(value) { result ->
                    if (result is Success) {
                        Log.d("Wrote value $value for smart parameter $displayName")
                    } else if (result is Failure) {
                        Log.w("Failed to apply $value to $displayName")
                    }
                    callback(result)
                }
            }

            // Returning true permits writes while smart mode is active.
            override fun canWriteWhenSmartModeActive(): Boolean {
                return true
            }

            override fun getParameterValue(input: Int): T? {
                return this@SmartParameterWithoutNotify.getParameterValue(input)
            }

            // Null passes straight through as null.
            override fun getTuneValue(input: T?): Int? {
                return input?.let { this@SmartParameterWithoutNotify.getTuneValueFor(it) }
            }

            override fun isValidValue(value: Int): Boolean {
                return this@SmartParameterWithoutNotify.isValidValue(value)
            }

            // Writes into the local state rather than parameterValue, keeping value in step with
            // what the strategy last set.
            override fun setParameterValue(input: T?) {
                state.update(input)
            }
        }

    /**
     * Final, so subclasses always read the locally held state.
     */
    final override val value: T?
        get() = state.value

    /**
     * Reads the parameter from the strategy.
     */
    override val parameter: ReadWriteParameter<T>
        get() = observableStrategy.parameter
}
