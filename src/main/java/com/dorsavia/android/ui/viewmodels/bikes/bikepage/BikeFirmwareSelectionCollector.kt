package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import app.bike.BikeModels
import app.bike.Resource
import kotlinx.coroutines.flow.FlowCollector

class BikeFirmwareSelectionCollector(private val downstream: FlowCollector<Unit>) :
    FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        // Only the first stored bundle counts; once the shared flow holds one, later
        // updates never replace it.
        if (BikeDetailsInteractors.replayFlow.value == null) {
            // prefer a released bundle, otherwise fall back to the first one
            val list = value.valueOrNull() as List<BikeModels.BikeFirmwareBundle>?
            val firmware = list?.firstOrNull { it.status == BikeModels.ReleaseStage.RELEASED } ?: list?.firstOrNull()
            // An empty or null list stores nothing, leaving the flow empty so the next update
            // tries again.
            firmware?.let {
                BikeDetailsInteractors.replayFlow.tryEmit(it)
            }
        }
        // emit on every update, whether or not a bundle was stored
        downstream.emit(Unit)
    }

}
