package com.dorsavia.android.ui.viewmodels.bikes.firmware

import app.bike.BatteryStateOfCharge
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

class BikeLowBatteryFlow(
    private val upstream: BatteryLevelFlow,
) : Flow<BikeFirmwareAction.BikeBatteryCharge> {
    override suspend fun collect(collector: FlowCollector<BikeFirmwareAction.BikeBatteryCharge>) {
        upstream.collect(BikeLowBatteryCollector(collector))
    }

    private class BikeLowBatteryCollector<T>(
        private val collector: FlowCollector<BikeFirmwareAction.BikeBatteryCharge>,
    ) : FlowCollector<BatteryStateOfCharge> {
        /**
         * Upstream only delivers states that carry data, so no placeholder value can be reported
         * as low. A charge of 19 is low; 20 is not.
         */
        override suspend fun emit(value: BatteryStateOfCharge) {
            // Low battery when the charge is below 20
            collector.emit(BikeFirmwareAction.BikeBatteryCharge(value.charge < 20))
        }
    }
}
