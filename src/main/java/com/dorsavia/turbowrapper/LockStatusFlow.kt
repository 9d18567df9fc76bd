/*
 * Adapts a BikeLockStatusFlow into a Flow of LockState: each collection collects the upstream once
 * and emits, in order, Locked for each Locked status and Unlocked for each Unlocked status.
 */
package com.dorsavia.turbowrapper

import app.bike.LockState
import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

internal class LockStatusFlow(val upstream: BikeLockStatusFlow) : Flow<LockState> {
    override suspend fun collect(collector: FlowCollector<LockState>) {
        upstream.collect { bikeLockStatus ->
            collector.emit(
                when (bikeLockStatus) {
                    is BikeLockStatus.Locked -> LockState.Locked
                    is BikeLockStatus.Unlocked -> LockState.Unlocked
                },
            )
        }
    }
}
