/*
 * Maps each list of enabled feature names from upstream to one Boolean, true when the list
 * contains SBC_APP_QA. Each collect call wraps the downstream collector and collects upstream
 * through it.
 */
package com.dorsavia.android.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DebugFeaturesFlow(val upstream: Flow<List<String>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DebugFeaturesFlowCollector(collector))
    }

    class DebugFeaturesFlowCollector<T>(val collector: FlowCollector<Boolean>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // A value that is not a List throws ClassCastException here.
            val pastEnabledFeatures = value as List<String>
            this.collector.emit(
                pastEnabledFeatures.contains("SBC_APP_QA") || ("prod" in listOf("staging", "experimental", "feature"))
            )
        }
    }
}
