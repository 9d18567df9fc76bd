/*
 * On each upstream signal, reads the current values through the mapper's collectValues and emits
 * the list. Emitting suspends, so upstream signals are handled one at a time.
 */
package com.dorsavia.android

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoteConfigValuesFlow internal constructor(private val upstream: Flow<Unit>, private val mapper: FirebaseRemoteConfigImpl): Flow<List<RemoteConfigValue>> {
    override suspend fun collect(collector: FlowCollector<List<RemoteConfigValue>>) {
        upstream.collect {
            val values = mapper.collectValues(mapper.firebaseRemoteConfig)
            collector.emit(values)
        }
    }
}
