/*
 * Adapts a Kotlin lambda to java.util.function.Predicate by forwarding every test call to it.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import java.util.function.Predicate

class FunctionPredicate<T>(private val function: (T) -> Boolean) : Predicate<T> {
    override fun test(t: T): Boolean = function(t)
}
