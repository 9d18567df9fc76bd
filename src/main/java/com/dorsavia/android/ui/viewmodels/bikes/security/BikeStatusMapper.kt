/*
 * Maps each result of an auto-lock request to one auto-lock event, in upstream order. Each collect
 * restarts the upstream with a new emitter that forwards to the caller's collector.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

import app.browser.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loading maps to AutoLockIdle and Failure to AutoLockFailure, whose message may be null.
 */
class BikeStatusMapper(
  private val upstream: Flow<Result2>,
  private val action: BikeSecurityAction
) : Flow<BikeSecurityEvent.AutoLockEvent> {

  override suspend fun collect(collector: FlowCollector<BikeSecurityEvent.AutoLockEvent>) {
    upstream.collect(BikeStatusEmitter(collector, action))
  }

  class BikeStatusEmitter(
    private val collector: FlowCollector<BikeSecurityEvent.AutoLockEvent>,
    private val action: BikeSecurityAction
  ) : FlowCollector<Result2> {

    /**
     * On Success2 the event carries the enableAutoLock flag of the action passed in. Loading and
     * Failure never read the action, so a wrong action type only throws ClassCastException once a
     * success arrives.
     */
    override suspend fun emit(value: Result2) {
      val event = when (value) {
        is Result2.Loading -> BikeSecurityEvent.AutoLockEvent.AutoLockIdle
        is Result2.Failure -> BikeSecurityEvent.AutoLockEvent.AutoLockFailure(value.throwable.localizedMessage)
        is Result2.Success2 -> BikeSecurityEvent.AutoLockEvent.AutoLockStateChanged(
          (action as BikeSecurityAction.EnableAutoLock).enableAutoLock
        )
      }

      collector.emit(event)
    }
  }
}
