/*
 * Sends AssistInfo copies into the producer's channel, putting each ASSIST_PEAK_POWER value into
 * currentScaling. The subscription is kept so that awaitClose can dispose it once the channel
 * closes.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.api.tune.TunableParameterBase
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.catch
import com.dorsavia.turboconnect.model.diagnose.AssistInfo
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking

suspend fun ProducerScope<AssistInfo>.currentScalingFlowProducer(
    parameters: Map<MetaParameterType, TunableParameterBase<*, *>>,
    assistInfo: AssistInfo
) {
    @Suppress("UNCHECKED_CAST")
    val assistScalingResult =
        (parameters[MetaParameterType.ASSIST_PEAK_POWER] as TunableParameterBase<Any?, Int>?)
            ?.subscribe {
                // A null value is sent as 0.
                trySendBlocking(assistInfo.copy(currentScaling = it ?: 0))
            }?.catch {
                // If subscribing fails, one AssistInfo with zero scaling is sent, and the result
                // becomes a Success holding an empty Disposable.
                trySendBlocking(assistInfo.copy(currentScaling = 0))
                Success(Disposable.empty())
            } as? Success
    // Suspends until the channel closes, then disposes the subscription; a missing parameter
    // leaves nothing to dispose.
    awaitClose {
        assistScalingResult?.data?.dispose()
    }
}
