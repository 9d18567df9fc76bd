/*
 * Reads the first battery's state of charge once and emits the outcome to the given collector: the
 * value that was read on success, or a default StateOfChargeInfo on failure.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo
import com.dorsavia.turboconnect.model.otherwiseSuspend
import com.dorsavia.turboconnect.model.thenSuspend
import kotlinx.coroutines.flow.FlowCollector

/** Subscription action: reads BATTERY1_STATE_OF_CHARGE and chains to emit/fallback helpers. */
internal class PrimarySocReader(private val property: BatteryStateOfChargeProperty) {
    suspend operator fun invoke(collector: FlowCollector<StateOfChargeInfo>) {
        // A successful read goes to SocEmitOnSuccess, and SocEmitOnError covers the failing case
        // of the chained result.
        property.bluetoothManager.readParameter(BikeParameter.BATTERY1_STATE_OF_CHARGE)
            .thenSuspend(SocEmitOnSuccess(collector)::invoke)
            .otherwiseSuspend(SocEmitOnError(collector)::invoke)
    }
}
