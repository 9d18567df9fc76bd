/*
 * Converts each untyped value to its tune integer through the strategy and passes it, possibly
 * null, on.
 */
package com.dorsavia.turboconnect.api.tune

internal class TuneValueMapper(
    private val callback: (Int?) -> Unit,
    private val strategy: ObservableWithoutNotifyStrategy<Any?>,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        callback.invoke(strategy.getTuneValue(value))
    }
}
