package com.dorsavia.turbowrapper

import app.bike.BikeAction
import com.dorsavia.turbowrapper.util.dispose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import status.TaskStatus

internal class ApplyTravelModeProducer(
    private val helper: TurboTuneConfiguration,
    private val inputData: BikeAction.TuneTravelMode
) {
    /**
     * Sends Loading first, then either a lookup Failure or the results of applying the value.
     */
    suspend fun produce(channel: ProducerScope<TaskStatus>) {
        channel.trySend(TaskStatus.Loading)
        val parameter = try {
            helper.findTunableParameter(
                helper.toMetaParameterType(inputData.parameter),
                helper.findTunableMode(inputData.travelMode).tunableParameters
            )
        } catch (e: Exception) {
            channel.trySend(TaskStatus.Failure(e))
            channel.close()
            return
        }
        val result = parameter.apply(inputData.value, {
            helper.sendResult(channel, it)
        })
        helper.sendFailureResult(channel, result)
        // Keeps the producer open until the consumer cancels, then disposes the apply operation.
        channel.awaitClose { result.dispose() }
    }
}
