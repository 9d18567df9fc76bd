/*
 * Builds an ObservableWithNotifyStrategy for the given notify parameter and forwards each hook it
 * calls back to this outer instance. Those hooks are validation, conversion between tune integers
 * and values, storing the current value and the smart-mode check. Subclasses therefore only
 * implement the outer methods.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.ReadWriteNotifyParameter
import com.dorsavia.turboconnect.model.ReadWriteParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.disposables.Disposable

/**
 * Common base for tunable parameters that support notifications.
 *
 * T = Parameter value class.
 */
abstract class TunableParameterWithNotifyBase<T : Any>(
    displayName: String,
    description: String,
    parameter: ReadWriteNotifyParameter<T>
) : TunableParameterBase<ReadWriteNotifyParameter<T>, T>(displayName, description) {

    /**
     * Created during construction from the constructor's parameter; the parameter property below
     * reads it back from here.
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
            override fun isValidValue(value: Int): Boolean {
                return this@TunableParameterWithNotifyBase.isValidValue(value)
            }

            // A null value gives null without calling getTuneValueFor.
            override fun getTuneValue(value: T?): Int? {
                return value?.let { this@TunableParameterWithNotifyBase.getTuneValueFor(it) }
            }

            override fun getParameterValue(value: Int): T? {
                return this@TunableParameterWithNotifyBase.getParameterValue(value)
            }

            override fun setParameterValue(value: T?) {
                this@TunableParameterWithNotifyBase.parameterValue = value
            }

            // Writing is allowed when the smart-mode state is false or null; only true blocks it.
            override fun canWriteWhenSmartModeActive(): Boolean {
                return this@TunableParameterWithNotifyBase.smartModeActiveState.value != true
            }

            // Logs success or failure of the strategy's own write, then passes every result, of
            // any kind, unchanged to callback.
            override fun apply(byte: Int, callback: ((Result<Unit>) -> Unit)): Result<Disposable> {
                return super.apply(byte) {
                    when (it) {
                        is Success -> {
                            Log.d("Wrote value $byte for tunable notify parameter $displayName")
                        }
                        is Failure -> {
                            Log.w("Failed to apply $byte to $displayName")
                        }
                    }
                    callback(it)
                }
            }
        }

    override val parameter: ReadWriteNotifyParameter<T>
        get() = observableStrategy.parameter
}
