/*
 * Wraps one lambda so it can act as a Play services success listener, which ignores the result, or
 * as an RxJava mapping function, which casts the result to ObservableSource.
 */
package com.dorsavia.android.ui.composables.ridedetails

import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ConsumerFunctionAdapter<T>(
    val function: (T) -> Any?
) : OnSuccessListener<T>, Function<T, ObservableSource<*>> {
    override fun onSuccess(t: T) {
        function.invoke(t)
    }

    override fun apply(t: T & Any): ObservableSource<*> = function.invoke(t) as ObservableSource<*>
}
