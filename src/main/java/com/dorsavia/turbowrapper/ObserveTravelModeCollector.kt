/*
 * Streams one bike setting's value for a given assist mode into a producer channel as Resource
 * values. The parameter is looked up among that mode's tunable parameters, and a failed lookup
 * sends Loading and ends the channel. Otherwise each non-null value from the subscription is sent
 * as Success with the parameter's metadata. A failed subscription is sent as Error and logged. The
 * code then suspends until the channel closes, disposing the subscription.
 */
package com.dorsavia.turbowrapper

import app.bike.Resource
import app.bike.TuneInput
import app.bike.TuneParameter2
import app.bike.BikeSetting
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import com.dorsavia.turbowrapper.util.dispose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class ObserveTravelModeCollector(
    private val turboTuneHelper: TurboTuneHelper,
    private val parameter: BikeSetting,
    private val travelMode: TuneInput.TuneAssistMode,
) {
    suspend fun ProducerScope<Resource<TuneParameter2>>.collect() {

        // findTunableMode and toMetaParameterType run as argument evaluation inside the try, so
        // their exceptions are also caught here.
        val tunableParameter = try {
            turboTuneHelper.findTunableParameter(
                parameter = turboTuneHelper.toMetaParameterType(parameter),
                availableParameters = turboTuneHelper.findTunableMode(travelMode).tunableParameters,
            )
        } catch (e: Exception) {
            // parameter not available: report loading and close the channel
            trySend(Resource.Loading)
            // Closing without a cause makes collectors see normal completion after Loading, and
            // the return skips awaitClose.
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
        // After a Failure the code still reaches awaitClose, so the channel stays open with Error
        // as its latest item until the collector cancels.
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
        // Suspends until the channel is closed or collection is cancelled, then disposes the
        // subscription, tying its lifetime to the channel.
        awaitClose {
            result.dispose()
        }
    }
}
