/*
 * Passes each non-null value through the property's convertCallback and hands the result to the
 * callback; null values are dropped.
 */
package com.dorsavia.turboconnect.api.diagnose

/** Same as [ValueNotifier]. */
internal class ValueNotifierUnit(
    private val callback: (Any) -> Unit,
    private val property: BikeLivePropertyBase<Any, Any>,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        value?.let { callback.invoke(property.convertCallback(it)) }
    }
}
