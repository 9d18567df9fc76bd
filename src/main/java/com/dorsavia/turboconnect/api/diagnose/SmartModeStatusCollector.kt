/*
 * Forwards smart mode status callbacks into a producer channel from a job launched on the
 * provider's main scope; trySend drops a status instead of suspending when the channel cannot take
 * it.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.api.smartmode.SmartMode
import com.dorsavia.turboconnect.api.smartmode.SmartModeStatus
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class SmartModeStatusCollector(
    private val property: AssistInfoLiveProperty,
    private val smartMode: SmartMode
) {

    suspend operator fun invoke(producerScope: ProducerScope<SmartModeStatus>) {
        val job = property.getDispatcherProvider().main.launch {
            smartMode.subscribeForSmartModeStatus {
                producerScope.trySend(it)
            }
        }
        // Keeps the producer open until its channel closes, then stops the subscription.
        producerScope.awaitClose {
            job.cancel()
        }
    }
}
