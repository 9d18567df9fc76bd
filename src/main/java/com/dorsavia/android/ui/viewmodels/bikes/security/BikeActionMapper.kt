/*
 * Turns each result of an alarm request into one alarm event, in upstream order. Nothing runs
 * until collect is called, and each collection restarts the upstream with a new emitter that
 * forwards to the caller's collector.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

import app.browser.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BikeActionMapper(
  private val upstream: Flow<Result2>,
  private val action: BikeSecurityAction
) : Flow<BikeSecurityEvent.AlarmEvent> {

  override suspend fun collect(collector: FlowCollector<BikeSecurityEvent.AlarmEvent>) {
    upstream.collect(BikeActionEmitter(collector, action))
  }

  class BikeActionEmitter(
    private val collector: FlowCollector<BikeSecurityEvent.AlarmEvent>,
    private val action: BikeSecurityAction
  ) : FlowCollector<Result2> {

    /**
     * A Success2 reports the on/off flag from the requested action, not anything read from the
     * result. The action must be EnableAlarm, or the cast throws ClassCastException at the first
     * success.
     */
    override suspend fun emit(value: Result2) {
      val event = when (value) {
        is Result2.Loading -> BikeSecurityEvent.AlarmEvent.AlarmReset
        is Result2.Failure -> BikeSecurityEvent.AlarmEvent.AlarmFailure(value.throwable.localizedMessage)
        is Result2.Success2 -> BikeSecurityEvent.AlarmEvent.AlarmStateChanged(
          (action as BikeSecurityAction.EnableAlarm).enableAlarm
        )
      }

      collector.emit(event)
    }
  }
}
