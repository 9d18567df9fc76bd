package com.dorsavia.android.ui.viewmodels.bikes.security

import app.browser.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResultMessageMapper(private val upstream: Flow<Result2>) : Flow<Any> {

  override suspend fun collect(collector: FlowCollector<Any>) {
    upstream.collect(ResultMessageEmitter(collector))
  }

  class ResultMessageEmitter(private val collector: FlowCollector<Any>)
    : FlowCollector<Result2> {

    /**
     * Loading maps to LockIdle and Failure to LockFailure. Any other result, Success2 included,
     * emits Unit, so downstream must accept non-event values.
     */
    override suspend fun emit(value: Result2) {
      val event: Any = when (value) {
        is Result2.Loading -> BikeSecurityEvent.LockEvent.LockIdle
        is Result2.Failure -> BikeSecurityEvent.LockEvent.LockFailure(value.throwable.localizedMessage)
        else -> Unit
      }

      collector.emit(event)
    }
  }
}
