/*
 * Derives a low-battery flag from the battery level stream, which has already dropped resources
 * without a value, so no flag is emitted for those.
 */
package com.dorsavia.android.ui.viewmodels.bikes.firmware

import app.bike.BatteryStateOfCharge
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

class BikeLowBatteryFlow(
    private val upstream: BatteryLevelFlow,
) : Flow<BikeFirmwareAction2.BikeBatteryCharge> {
    override suspend fun collect(collector: FlowCollector<BikeFirmwareAction2.BikeBatteryCharge>) {
        upstream.collect(BikeLowBatteryCollector<Any?>(collector))
    }

    private class BikeLowBatteryCollector<T>(
        private val collector: FlowCollector<BikeFirmwareAction2.BikeBatteryCharge>,
    ) : FlowCollector<BatteryStateOfCharge> {
        /**
         * For example, a charge of 19 emits true and a charge of 20 emits false. The flag is sent
         * again for every reading, even when it has not changed.
         */
        override suspend fun emit(value: BatteryStateOfCharge) {
            // Low battery when the charge is below 20
            collector.emit(BikeFirmwareAction2.BikeBatteryCharge(value.charge < 20))
        }
    }
}
