/*
 * Base for tunable parameters driven by an ObservableWithoutNotifyStrategy, which keeps the last
 * known value locally in statePublisher. The anonymous strategy passes in the shared Bluetooth,
 * publisher and serializer dependencies. It sends value conversion and validation back to the
 * subclass and adds logging to writes. The value getter reads the same state that the strategy
 * writes.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.ReadWriteParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.pubsub.GenericPublisher
import com.dorsavia.turboconnect.pubsub.StatePublisher
import org.koin.core.component.get

abstract class TunableParameterWithoutNotifyBase<T>(
    displayName: String,
    description: String,
    parameter: ReadWriteParameter<T>,
) : TunableParameterBase<ReadWriteParameter<T>, T>(displayName, description) {

    /**
     * Written by the strategy's setParameterValue, read by value, and also the source of the tune
     * parameter publisher.
     */
    internal val statePublisher = StatePublisher<T?>()

    override val observableStrategy: ObservableStrategy<ReadWriteParameter<T>, T> = object : ObservableWithoutNotifyStrategy<T>(
        bluetoothManager = bluetoothManager,
        readPublisher = readPublisher,
        writePublisher = writePublisher,
        jsonSerializer = jsonSerializer,
        tuneParameterPublisher = GenericPublisher(statePublisher, get<DispatcherProvider>()),
        parameter = parameter,
    ) {
        // Only an explicit true blocks writes; false and an unknown (null) smart-mode state both
        // allow them.
        override fun canWriteWhenSmartModeActive(): Boolean = smartModeActiveState.value != true

        // A null input gives null without calling getTuneValueFor.
        override fun getTuneValue(input: T?): Int? = input?.let { getTuneValueFor(it) }

        // The this@ label makes this call, and the one in getParameterValue, reach the outer class
        // instead of recursing into the strategy's own override of the same name.
        override fun isValidValue(value: Int): Boolean = this@TunableParameterWithoutNotifyBase.isValidValue(value)

        override fun setParameterValue(input: T?) {
            statePublisher.update(input)
        }

        override fun getParameterValue(input: Int): T? =
            this@TunableParameterWithoutNotifyBase.getParameterValue(input)

        override fun apply(
            value: Int,
            callback: (Result<Unit>) -> Unit,
        ): Result<Disposable> {
            // The base strategy does the write; this wrapper only logs, then hands the caller the
            // same result.
            return super.apply(value) { result ->
                when (result) {
                    is Success -> {
                        Log.d("Wrote value $value for tunable parameter $displayName")
                    }

                    is Failure -> {
                        Log.w("Failed to apply $value to $displayName")
                    }
                }
                callback.invoke(result)
            }
        }
    }

    override val parameter: ReadWriteParameter<T>
        get() = observableStrategy.parameter

    /**
     * Final, so subclasses cannot report a value other than the state the strategy updates.
     */
    final override val value: T?
        get() = statePublisher.value
}
