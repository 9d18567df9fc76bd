/*
 * Subscribes one callback to several live properties at once, tagging each value with the property
 * that produced it and gathering every subscription into one LockedDisposer.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.LockedDisposer
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal interface BikeLiveInfo {
    val properties: List<BikeLiveProperty<Any>>

    fun subscribe(callback: (property: BikeLiveProperty<*>, value: Any) -> Unit): Result<Disposable> {
        // Each property's Result is added here whether it succeeded or not, and the method itself
        // always returns Success.
        val lockedDisposer = LockedDisposer()
        properties.forEach { property ->
            property.subscribe(PropertyCallbackAdapter(callback, property))
                .also {
                    lockedDisposer.plus(it)
                }
        }
        return Success(lockedDisposer)
    }

    /**
     * Lets the shared two-argument callback fit the one-argument signature each property expects.
     */
    class PropertyCallbackAdapter(
        private val callback: (property: BikeLiveProperty<*>, value: Any) -> Unit,
        private val property: BikeLiveProperty<Any>
    ) : (Any) -> Unit {
        override fun invoke(it: Any) = callback.invoke(property, it)
    }
}
