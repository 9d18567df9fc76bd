/*
 * Mirrors the current scaling producer for ASSIST_SUPPORT: each value is copied into
 * profileScaling and sent into the producer's channel until it closes.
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

suspend fun ProducerScope<AssistInfo>.profileScalingFlowProducer(
    parameters: Map<MetaParameterType, TunableParameterBase<*, *>>,
    assistInfo: AssistInfo
) {
    @Suppress("UNCHECKED_CAST")
    val profileScalingResult =
        (parameters[MetaParameterType.ASSIST_SUPPORT] as TunableParameterBase<Any?, Int>?)
            ?.subscribe {
                // A null value is sent as profileScaling 0.
                trySendBlocking(assistInfo.copy(profileScaling = it ?: 0))
            }?.catch {
                // If subscribing fails, one AssistInfo with zero profile scaling is sent, and the
                // result becomes a Success holding an empty Disposable.
                trySendBlocking(assistInfo.copy(profileScaling = 0))
                Success(Disposable.empty())
            } as? Success
    // Suspends until the channel closes, then disposes the subscription if one was made.
    awaitClose {
        profileScalingResult?.data?.dispose()
    }
}
