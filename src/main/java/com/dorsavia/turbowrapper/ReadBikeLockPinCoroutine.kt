/*
 * Reads the bike lock PIN for one serial number and emits it once.
 */
package com.dorsavia.turbowrapper

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class ReadBikeLockPinCoroutine(
    private val context: TurboWrapperImpl,
    private val serialNumber: String
) {
    suspend operator fun invoke(collector: FlowCollector<String>) {
        val bike = context.turboConnector.findKnownBike(serialNumber)
        // The known bike's pin is used first; only if the bike is unknown or has no pin does it
        // suspend for the first value observed from the bike lock.
        val pin = bike?.pin ?: context.bikeLock.observePin().first()
        // A PIN missing from both sources is emitted as an empty string, not null.
        collector.emit(pin ?: "")
    }
}
