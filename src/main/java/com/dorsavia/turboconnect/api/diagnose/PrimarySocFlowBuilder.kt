/*
 * Turns the raw state of charge parameter flow into a shared flow of StateOfChargeInfo. Through
 * onSubscription, each new subscriber first gets a direct read of BATTERY1_STATE_OF_CHARGE from
 * PrimarySocReader, and then the shared updates.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo
import com.dorsavia.turboconnect.model.into
import flows.hotIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription

/** Shares the state of charge flow and reads BATTERY1_STATE_OF_CHARGE for each new subscriber. */
internal class PrimarySocFlowBuilder(
    private val property: BatteryStateOfChargeProperty,
    private val scope: CoroutineScope,
) : (Flow<ParameterValue>) -> Result<SharedFlow<StateOfChargeInfo>> {
    override fun invoke(socFlow: Flow<ParameterValue>): Result<SharedFlow<StateOfChargeInfo>> {
        // Each raw value's intValue becomes a StateOfChargeInfo, so an intValue of 80 gives
        // StateOfChargeInfo(80).
        val mapped = socFlow.map { StateOfChargeInfo(it.intValue) }.hotIn(scope, 0)
        // The onSubscription action gets the collector of the subscriber that just joined, so the
        // direct read is emitted to that subscriber only and not to the others.
        val primarySocFlow = mapped.onSubscription(PrimarySocReader(property)::invoke)
        return primarySocFlow.into(WrapAsSuccess)
    }
}
