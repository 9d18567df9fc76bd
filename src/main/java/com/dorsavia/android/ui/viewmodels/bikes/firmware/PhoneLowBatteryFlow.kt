package com.dorsavia.android.ui.viewmodels.bikes.firmware

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that tracks the charge state of a phone.
 * Emits a phone battery state that is low if the level is below 15, not low otherwise.
 */
class PhoneLowBatteryFlow(private val upstream: Flow<Number>) :
    Flow<BikeFirmwareAction2.PhoneBatteryCharge> {
    override suspend fun collect(collector: FlowCollector<BikeFirmwareAction2.PhoneBatteryCharge>) {
        upstream.collect(PhoneLowBatteryCollector<Any?>(collector))
    }

    private class PhoneLowBatteryCollector<T>(private val collector: FlowCollector<BikeFirmwareAction2.PhoneBatteryCharge>) :
        FlowCollector<Number> {
        override suspend fun emit(value: Number) {
            // Fractional levels are truncated before comparing, so 14.9 becomes 14 and is low,
            // while 15.0 is not.
            collector.emit(BikeFirmwareAction2.PhoneBatteryCharge(isBatteryLow = value.toInt() < 15))
        }
    }
}
