/*
 * Relays each upstream TuneParameter2 resource downstream as a discharge-range-extender-first
 * on/off event.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings

import app.bike.Resource
import app.bike.TuneParameter2
import kotlinx.coroutines.flow.FlowCollector

class DischargeRangeExtenderFirstCollector<T>(private val collector: FlowCollector<BikeSettingsEvent.ObserveDischargeRangeExtenderFirstValue>) :
    FlowCollector<Resource<TuneParameter2>> {

    override suspend fun emit(value: Resource<TuneParameter2>) {
        // DischargeRangeExtenderFirstPredicate gives true only for value 1, so a value of 0 or 2
        // emits false.
        collector.emit(BikeSettingsEvent.ObserveDischargeRangeExtenderFirstValue(value.map(DischargeRangeExtenderFirstPredicate)))
    }
}
