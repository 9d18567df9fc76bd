package com.dorsavia.android.ui.viewmodels.bikes.status

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge

internal suspend fun FlowCollector<Any>.readMetrics(interactors: MoreInfoInteractors) {
    with(interactors.bikeRepository.bikeApi.api) {
        // All sources run concurrently and their results interleave; the metrics flow ends only
        // when every source completes.
        emitAll(
            merge(
                rangeExtender().instances()
                    .filter { it.serialNumber?.isNotEmpty() == true }
                    .flatMapLatest { ReadRangeExtenderFlatMap(interactors) },
                BatterySerialNumberFlow(batterySerialNumber()),
                MotorSerialNumberFlow(motorSerialNumber()),
                SpeedLimitFlow(speedLimit()),
                HmiSerialNumberFlow(hmiSerialNumber()),
                HmiHardwareVersionFlow(hmiHardwareVersion())
            )
        )
    }
}
