/*
 * Reads every static property at once: each property's read result is handed to one
 * LockedDisposer, and the callback receives the property together with its value.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.LockedDisposer
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

/**
 * Provides access to a collection of granular static information
 */
interface BikeStaticInfo {
    val properties: List<BikeStaticProperty<Any>>

    fun read(
        callback: (BikeStaticProperty<*>, Any) -> Unit
    ): Result<Disposable> {
        val disposer = LockedDisposer()

        properties.forEach { bikeProperty ->
            disposer.plus(bikeProperty.read {
                callback(bikeProperty, it)
            })
        }
        // Success even when properties is empty or a read failed.
        return Success(disposer)
    }
}
