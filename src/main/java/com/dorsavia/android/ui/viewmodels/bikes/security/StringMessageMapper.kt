/*
 * A collector adapter that wraps each string it receives in PinEntered and passes it straight on.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

import kotlinx.coroutines.flow.FlowCollector

class StringMessageMapper(private val upstream: FlowCollector<BikeSecurityEvent.PinEvent>) : FlowCollector<String> {

  override suspend fun emit(value: String) {
    upstream.emit(BikeSecurityEvent.PinEvent.PinEntered(value))
  }
}
