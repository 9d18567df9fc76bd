/*
 * Runs one travel-mode tuning request as a channel producer. It sends Loading, finds the tunable
 * parameter for the requested travel mode through the helper, and applies the value. It then keeps
 * the channel open until it is closed or cancelled.
 */
package com.dorsavia.turbowrapper

import app.bike.BikeAction
import com.dorsavia.turbowrapper.util.dispose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import app.browser.Result2

internal class ApplyTravelModeProducer(
    private val helper: TurboTuneHelper,
    private val inputData: BikeAction.TuneTravelMode
) {
    suspend fun produce(channel: ProducerScope<Result2>) {
        channel.trySend(Result2.Loading)
        // If any lookup or conversion throws, one Failure is sent and the channel is closed, so
        // the collector ends without apply running.
        val parameter = try {
            helper.findTunableParameter(
                helper.toMetaParameterType(inputData.parameter),
                helper.findTunableMode(inputData.travelMode).tunableParameters
            )
        } catch (e: Exception) {
            channel.trySend(Result2.Failure(e))
            channel.close()
            return
        }
        // Values passed to the callback are forwarded to the channel through helper.sendResult.
        val result = parameter.apply(inputData.value, {
            helper.sendResult(channel, it)
        })
        helper.sendFailureResult(channel, result)
        // Suspends until the channel closes or the collector cancels, and only then disposes the
        // object returned by apply.
        channel.awaitClose { result.dispose() }
    }
}
