/*
 * Turns a pair of acceleration and shuttle results into one tune intent, logging both inputs first
 * and falling back to a saved intent unless both succeeded.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.bike.Resource
import app.bike.TuneParameter2
import com.dorsavia.core.logging.Logger

class AccelerationShuttleCombiner(private val interactors: BikeTuneInteractors) {
    suspend operator fun invoke(
        acceleration: Resource<*>,
        shuttle: Resource<*>
    ): TuneIntent {
        Logger.log(
            interactors,
            "received acceleration and shuttle metrics",
            mapOf(
                "acceleration" to acceleration.toString(),
                "shuttle" to shuttle.toString()
            )
        )

        // Both must be Success, so a failure or other state on either side yields TuneIntent.Saved
        // rather than a partial response; each success's data is cast to TuneParameter2 and throws
        // if it is another type.
        if (
            acceleration is Resource.Success<*> &&
            shuttle is Resource.Success<*>
        ) {
            return TuneIntent.ShuttleAndAccelerationResponse(
                shuttle = (shuttle.data as TuneParameter2).value,
                accelerationResponse = (acceleration.data as TuneParameter2).value
            )
        }
        return TuneIntent.Saved
    }
}
