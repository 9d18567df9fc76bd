/*
 * Turns lock-state updates into PIN events. Each collect restarts the upstream and emits one event
 * per state.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

import app.bike.LockState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LockStateMapper(private val upstream: Flow<LockState>) : Flow<BikeSecurityEvent.PinEvent> {

  override suspend fun collect(collector: FlowCollector<BikeSecurityEvent.PinEvent>) {
    upstream.collect(LockStateEmitter(collector))
  }

  class LockStateEmitter(private val collector: FlowCollector<BikeSecurityEvent.PinEvent>)
    : FlowCollector<LockState> {

    override suspend fun emit(value: LockState) {
      // Only Locked cancels the PIN prompt; every other state dismisses it.
      val event = when (value) {
        LockState.Locked -> BikeSecurityEvent.PinEvent.PinCancelled
        else -> BikeSecurityEvent.PinEvent.PinDismissed
      }

      collector.emit(event)
    }
  }
}
