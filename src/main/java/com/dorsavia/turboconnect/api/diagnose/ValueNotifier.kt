package com.dorsavia.turboconnect.api.diagnose

/** Invokes the callback with the converted value, skipping null values. */
internal class ValueNotifier(
    private val callback: (Any) -> Unit,
    private val property: BikeLivePropertyBase<Any, Any>,
) : (Any?) -> Unit {
    /**
     * Null values are dropped silently, so the callback only ever receives converted non-null
     * values.
     */
    override fun invoke(value: Any?) {
        value?.let { callback.invoke(property.convertCallback(it)) }
    }
}
