/*
 * Given a successful reading, emits a HasBatteryExtender placeholder together with the extender
 * battery's serial number and full capacity readings into one collector.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge

class ReadRangeExtenderFlatMap(
    private val owner: MoreInfoInteractors
) {

    @Suppress("UNCHECKED_CAST")
    suspend fun invoke(
        collector: FlowCollector<BikeStatusState>,
        value: Resource.Success<Boolean>
    ) {
        val placeholders = flowOf<BikeStatusState>(BikeStatusState.HasBatteryExtender)
        // Both API results are cast to Flow<Resource<*>> so they match the wrapper constructors.
        val batteryState = SerialNumberFlow(owner.bikeRepository.bikeApi.getExtenderBatterySerialNumber() as Flow<Resource<*>>)
        val maxCapacity = MaxCapacityFlow(owner.bikeRepository.bikeApi.getExtenderBatteryFullCapacity() as Flow<Resource<*>>)

        // Placeholder first, then both readings as they arrive
        val components = arrayOf(placeholders, batteryState, maxCapacity)
        // merge collects all three flows concurrently, and emitAll suspends until every one of
        // them has completed.
        collector.emitAll(merge(*components))
    }
}
