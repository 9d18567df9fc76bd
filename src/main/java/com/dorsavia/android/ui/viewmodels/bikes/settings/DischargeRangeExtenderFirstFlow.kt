package com.dorsavia.android.ui.viewmodels.bikes.settings

import app.bike.Resource
import app.bike.TuneParameter2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect starts a fresh collection of upstream and maps every TuneParameter2
 * resource to an on/off event.
 */
class DischargeRangeExtenderFirstFlow(private val upstream: Flow<Resource<TuneParameter2>>) :
    Flow<BikeSettingsEvent.ObserveDischargeRangeExtenderFirstValue> {

    override suspend fun collect(collector: FlowCollector<BikeSettingsEvent.ObserveDischargeRangeExtenderFirstValue>) {
        // One event is emitted per upstream value, in order, with no deduplication or buffering.
        upstream.collect(DischargeRangeExtenderFirstCollector<Any?>(collector))
    }
}
