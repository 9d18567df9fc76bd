package com.dorsavia.turboconnect.api.tune

internal class SetValueAndNotifyCallback(
    private val strategy: ObservableWithNotifyStrategy<Any?>,
    private val callback: (Int?) -> Unit,
) : (Any?) -> Unit {

    /**
     * Stores the raw value first, then reports it to the caller converted to a tune integer, which
     * may be null.
     */
    override fun invoke(value: Any?) {
        strategy.setParameterValue(value)
        callback.invoke(strategy.getTuneValue(value))
    }
}
