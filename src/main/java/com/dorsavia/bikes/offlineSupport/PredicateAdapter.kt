/*
 * Lets a Kotlin function be passed where a java.util.function.Predicate is expected.
 */
package com.dorsavia.bikes.offlineSupport

import java.util.function.Predicate

class PredicateAdapter<T>(val function: Function1<T, Boolean>) : Predicate<T> {
    override fun test(t: T): Boolean = function(t)
}
