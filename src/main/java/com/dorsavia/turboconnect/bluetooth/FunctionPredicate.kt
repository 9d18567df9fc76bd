/*
 * Adapts a Kotlin function to a Java Predicate. Both kinds call the function on the value, and
 * kind 0 first references BluetoothProtocolModel's companion.
 */
package com.dorsavia.turboconnect.bluetooth

import java.util.function.Predicate

class FunctionPredicate(
    val kind: Int,
    val function: (Any?) -> Boolean,
) : Predicate<Any?> {
    override fun test(value: Any?): Boolean =
        when (kind) {
            0 -> {
                BluetoothProtocolModel.Companion

                function(value)
            }

            else -> function(value)
        }
}
