/*
 * Wraps a bike-lock status flow so each status reaches the downstream collector only if the
 * connector reports this serial number as connected when that status arrives. Collecting the outer
 * flow collects the upstream through the filtering collector.
 */
package com.dorsavia.turbowrapper

import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BikeLockStatusFlow(
    private val upstream: Flow<BikeLockStatus>,
    private val context: TurboWrapperImpl,
    private val serialNumber: String
) : Flow<BikeLockStatus> {
    override suspend fun collect(collector: FlowCollector<BikeLockStatus>) {
        upstream.collect(BikeLockStatusFilterCollector(collector, context, serialNumber))
    }

    class BikeLockStatusFilterCollector(
        private val collector: FlowCollector<BikeLockStatus>,
        private val context: TurboWrapperImpl,
        private val serialNumber: String) : FlowCollector<BikeLockStatus> {
        override suspend fun emit(value: BikeLockStatus) {
            // The check runs on every emission, so statuses are dropped while disconnected and
            // pass again after reconnecting.
            if (context.turboConnector.isConnected(serialNumber)) {
                collector.emit(value)
            }
        }
    }
}
