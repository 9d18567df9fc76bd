/*
 * Relays each upstream TuneParameter2 resource downstream as a battery beeper on/off event.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings

import app.bike.Resource
import app.bike.TuneParameter2
import kotlinx.coroutines.flow.FlowCollector

class BatteryBeeperCollector<T>(private val collector: FlowCollector<BikeSettingsEvent.ObserverBatteryBeeperValue>) :
    FlowCollector<Resource<TuneParameter2>> {
    override suspend fun emit(value: Resource<TuneParameter2>) {
        // Only a parameter value of exactly 1 maps to true, so 0 or 2 both give false.
        collector.emit(BikeSettingsEvent.ObserverBatteryBeeperValue(value.map(BatteryBeeperPredicate)))
    }
}
