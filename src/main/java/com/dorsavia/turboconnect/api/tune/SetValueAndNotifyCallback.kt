/*
 * Stores each typed value in the strategy, then reports its tune integer, possibly null, to the
 * callback.
 */
package com.dorsavia.turboconnect.api.tune

internal class SetValueAndNotifyCallback<T>(
    private val strategy: ObservableWithNotifyStrategy<T>,
    private val callback: (Int?) -> Unit,
) : (T) -> Unit {

    override fun invoke(value: T) {
        strategy.setParameterValue(value)
        callback.invoke(strategy.getTuneValue(value))
    }
}
