/*
 * Maps each Preferences snapshot from an upstream flow through a transform function and emits the
 * result as Any?. Collecting it collects the upstream once, wrapping the downstream collector so
 * each snapshot is transformed and forwarded in order.
 */
package com.dorsavia.hiltshared.repositories

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Transforms a `Flow<Preferences>` into a `Flow<Any?>` using a preference mapper function. */
internal class MappedPreferenceFlow(
  private val upstream: Flow<Preferences>,
  private val transform: (Preferences) -> Any?,
) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(MappedPreferenceCollector(collector, transform))
  }

  private class MappedPreferenceCollector(
    private val collector: FlowCollector<Any?>,
    private val transform: (Preferences) -> Any?,
  ) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
      // An exception thrown by transform propagates out of the upstream collection and ends the
      // flow.
      collector.emit(transform(value))
    }
  }
}
