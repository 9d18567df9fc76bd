/*
 * Turns an upstream flow of lock-present flags into a flow of whether the bike requires an HMI for
 * locking. Each upstream value triggers a new lookup of the bike by serial number on the
 * connector, so every emitted value reflects the bike's lock feature status at that moment.
 */
package com.dorsavia.turbowrapper

import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockFeatureStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BikeLockRequiresHmiFlow(
    private val upstream: Flow<Boolean>,
    private val context: TurboWrapperImpl,
    private val serialNumber: String
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BikeLockHmiCollector(collector, context, serialNumber))
    }

    private class BikeLockHmiCollector(
        private val downstream: FlowCollector<Boolean>,
        private val context: TurboWrapperImpl,
        private val serialNumber: String
    ) : FlowCollector<Boolean> {
        override suspend fun emit(lockPresent: Boolean) {
            val bike = context.turboConnector.findKnownBike(serialNumber)
            // True only when a lock is present and the known bike reports NOT_SUPPORTED; an
            // unknown bike (null) yields false.
            val requiresHmi = lockPresent && bike?.lockFeatureStatus == BikeLockFeatureStatus.NOT_SUPPORTED
            downstream.emit(requiresHmi)
        }
    }
}
