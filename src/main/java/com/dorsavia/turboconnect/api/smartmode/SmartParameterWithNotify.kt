/*
 * Smart parameter backed by a ReadWriteNotifyParameter, whose reads, writes and notifications go
 * through an ObservableWithNotifyStrategy built from the base class's bluetooth manager,
 * publishers and serializer. The anonymous strategy sends conversion and validation back to the
 * enclosing parameter, logs each write outcome before passing it to the caller's callback, and
 * stores received values into parameterValue.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.api.tune.ObservableStrategy
import com.dorsavia.turboconnect.api.tune.ObservableWithNotifyStrategy
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.ReadWriteNotifyParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

public abstract class SmartParameterWithNotify<T>(
    displayName: String,
    description: String,
    parameter: ReadWriteNotifyParameter<T>
) : SmartParameter<ReadWriteNotifyParameter<T>, T>(displayName, description) {

    /**
     * Built during subclass initialisation, after TunableParameterBase's constructor has run, so
     * it captures the base's bluetoothManager, publishers and jsonSerializer as they stand then.
     */
    override val observableStrategy: ObservableStrategy<ReadWriteNotifyParameter<T>, T> =
        object : ObservableWithNotifyStrategy<T>(
            bluetoothManager,
            readPublisher,
            writePublisher,
            jsonSerializer,
            notifyPublisher,
            parameter
        ) {
            // Wraps the caller's callback: Success is logged at debug and Failure at warning
            // level, then the same result is forwarded in every case, including results that are
            // neither.
            override fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> {
                return super.apply(value) { result ->
                    if (result is Success) {
                        Log.d("Wrote value $value for smart notify parameter $displayName")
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
                return this@SmartParameterWithNotify.getParameterValue(input)
            }

            // A null input yields null without calling getTuneValueFor.
            override fun getTuneValue(input: T?): Int? {
                return input?.let { this@SmartParameterWithNotify.getTuneValueFor(it) }
            }

            override fun isValidValue(value: Int): Boolean {
                return this@SmartParameterWithNotify.isValidValue(value)
            }

            // Values delivered by the strategy land in the enclosing parameter's parameterValue.
            override fun setParameterValue(input: T?) {
                this@SmartParameterWithNotify.parameterValue = input
            }
        }

    /**
     * Reads the parameter held by the strategy rather than keeping its own reference to the
     * constructor argument.
     */
    override val parameter: ReadWriteNotifyParameter<T>
        get() = observableStrategy.parameter
}
