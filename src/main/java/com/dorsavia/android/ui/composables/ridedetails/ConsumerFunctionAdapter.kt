package com.dorsavia.android.ui.composables.ridedetails

import ac.c_2
import d5.f_2
import wb.e_2

/**
 * Wraps one lambda so it can be passed where either interface is expected.
 */
class ConsumerFunctionAdapter<T>(
    val function: (T) -> Any?
) : f_2<T>, c_2<T, e_2> {
    override fun a(t: T) {
        function.invoke(t)
    }

    /**
     * Unchecked cast; a lambda result of another type fails where the value is used.
     */
    override fun apply(t: T): e_2 = function.invoke(t) as e_2
}
