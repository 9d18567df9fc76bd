/*
 * A collector adapter that passes each lock state on as LockUpdated, which is true only for Locked
 * and false for every other state.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

import app.bike.LockState
import kotlinx.coroutines.flow.FlowCollector

class LockedStateFlagMapper(private val upstream: FlowCollector<BikeSecurityEvent.LockEvent>) : FlowCollector<LockState> {

  override suspend fun emit(value: LockState) {
    val event = BikeSecurityEvent.LockEvent.LockUpdated(value == LockState.Locked)
    upstream.emit(event)
  }
}
