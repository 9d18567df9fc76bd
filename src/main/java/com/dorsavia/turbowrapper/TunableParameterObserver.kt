/*
 * Streams one bike setting's value into a producer channel as Resource values, without narrowing
 * the lookup to an assist mode. Loading is sent first. A failed lookup sends Loading again and
 * ends the channel. Otherwise each non-null value from the subscription is sent as Success, and a
 * failed subscription becomes Error plus an error log. The code then suspends until the channel
 * closes.
 */
package com.dorsavia.turbowrapper

import app.bike.Resource
import app.bike.TuneParameter2
import app.bike.BikeSetting
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import com.dorsavia.turbowrapper.util.dispose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class TunableParameterObserver(
    private val turboTuneHelper: TurboTuneHelper,
    private val parameter: BikeSetting
) {
    suspend fun ProducerScope<Resource<TuneParameter2>>.collect() {

        // Sent before the lookup, so collectors have a state even if the lookup is slow or fails.
        trySend(Resource.Loading)
        val tunableParameter = try {
            // availableParameters is null here, unlike the assist-mode variant, which passes a
            // mode's parameter list.
            turboTuneHelper.findTunableParameter(
                parameter = turboTuneHelper.toMetaParameterType(parameter),
                availableParameters = null
            )
        } catch (e: Exception) {
            // parameter not available: report loading and close the channel
            trySend(Resource.Loading)
            // Closing without a cause ends collection normally, and the return skips subscribing
            // and awaitClose.
            close()
            return
        }

        val result = tunableParameter.subscribe { value ->
            if (value != null) {
                trySend(
                    Resource.Success(
                        TuneParameter2(
                            description = tunableParameter.description,
                            displayName = tunableParameter.displayName,
                            range = tunableParameter.range,
                            step = tunableParameter.step,
                            value = value
                        )
                    )
                )
            }
        }
        // Even after a Failure the code continues to awaitClose, leaving Error as the latest item
        // until cancellation.
        if (result is com.dorsavia.turboconnect.model.Failure) {
            trySend(Resource.Error(result.exception))
            Logger.log(
                source = this,
                message = "Cannot observe tune param, disposable result is failure",
                payload = mapOf("parameter" to tunableParameter.toString()),
                severity = LogSeverity.ERROR,
                tag = "TurboWrapper",
                throwable = result.exception
            )
        }
        // Keeps the producer suspended until the channel closes, then disposes the subscription.
        awaitClose {
            result.dispose()
        }
    }
}
