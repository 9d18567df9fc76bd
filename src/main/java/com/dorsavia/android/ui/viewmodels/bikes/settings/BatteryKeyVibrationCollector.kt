/*
 * Relays each upstream TuneParameter2 resource downstream as a battery key vibration on/off event.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings

import app.bike.Resource
import app.bike.TuneParameter2
import kotlinx.coroutines.flow.FlowCollector

class BatteryKeyVibrationCollector<T>(private val collector: FlowCollector<BikeSettingsEvent.ObserveBatteryKeyVibrationValue>) :
    FlowCollector<Resource<TuneParameter2>> {
    override suspend fun emit(value: Resource<TuneParameter2>) {
        // BatteryKeyVibrationPredicate gives true only when the value is 1, so 0 or 2 give false.
        collector.emit(BikeSettingsEvent.ObserveBatteryKeyVibrationValue(value.map(BatteryKeyVibrationPredicate)))
    }
}
