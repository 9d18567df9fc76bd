/*
 * Declares a live property that pushes values to a callback; out T lets typed properties sit in
 * List<BikeLiveProperty<Any>>.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Result

interface BikeLiveProperty<out T> : BikeProperty<T> {
    /**
     * Subscribes to the live property.
     */
    fun subscribe(callback: (value: T) -> Unit): Result<Disposable>
}
