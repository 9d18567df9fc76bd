/*
 * Pairs each Int from the upstream flow with the setting held in TypeArgumentHolder.argument,
 * creating a fresh Collector each time this flow is collected.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.navigation.TypeArgumentHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class AccelerationPairFlow(val upstream: Flow<kotlin.Int>) : Flow<kotlin.Pair<app.bike.BikeSetting, kotlin.Int>> {
    override suspend fun collect(collector: FlowCollector<kotlin.Pair<app.bike.BikeSetting, kotlin.Int>>) {
        upstream.collect(Collector(collector))
    }

    class Collector(val downstream: FlowCollector<kotlin.Pair<app.bike.BikeSetting, kotlin.Int>>) : FlowCollector<kotlin.Int> {
        /**
         * The setting is read again for every value, so a change between emissions shows up in the
         * later pairs.
         */
        override suspend fun emit(value: kotlin.Int) {
            // Values are dropped while no setting is available
            val settingName = TypeArgumentHolder.argument.setting
              ?: return

            downstream.emit(settingName to value)
        }
    }
}
