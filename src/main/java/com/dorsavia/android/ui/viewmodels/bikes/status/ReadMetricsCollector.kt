/*
 * Feeds one BikeStatusState collector from six bike API readings at once: each reading is cast to
 * a Resource flow, adapted to status states, and merged, so values arrive interleaved as produced.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge

@Suppress("UNCHECKED_CAST")
internal suspend fun FlowCollector<BikeStatusState>.readMetrics(interactors: MoreInfoInteractors) {
    with(interactors.bikeRepository.bikeApi) {
        // emitAll suspends until every merged source completes; the range extender branch restarts
        // its reads whenever a new extender flag arrives, cancelling the previous reads.
        emitAll(
            merge(
                // The extender's values are read only when the bike reports one.
                RangeExtenderFilterFlow(ResourceInstanceFlow(getHasBatteryExtender() as Flow<Resource<*>>))
                    .flatMapLatest { flow { ReadRangeExtenderFlatMap(interactors).invoke(this, it) } },
                BatterySerialNumberMapFlow(getPrimaryBatterySerialNumber() as Flow<Resource<*>>),
                MotorSerialNumberFlow(getMotorSerialNumber() as Flow<Resource<String>>),
                SpeedLimitFlow(getSpeedLimit() as Flow<Resource<*>>),
                HmiSerialNumberFlow(getHmiSerialNumber() as Flow<Resource<String>>),
                HmiHardwareVersionFlow(getHmiHardwareVersion() as Flow<Resource<*>>)
            )
        )
    }
}
