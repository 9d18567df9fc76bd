/*
 * Builds a combined state-of-charge stream for the primary and extender batteries. invoke
 * subscribes to the extender's charge parameter, chains on that Result, and merges the extender
 * stream with the caller's primary stream through CombinedSOCLambda.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo
import flows.hotIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription

internal class BatterySocSubscriber(
    private val property: BatteryStateOfChargeProperty,
    private val scope: CoroutineScope,
) : (Flow<StateOfChargeInfo>) -> Result<Flow<StateOfChargeInfo>> {
    override operator fun invoke(
        primarySOCFlow: Flow<StateOfChargeInfo>,
    ): Result<Flow<StateOfChargeInfo>> = property.bluetoothManager.subscribe(BikeParameter.BATTERY2_STATE_OF_CHARGE).then { extenderSOC ->
        val extenderSOCFlow = extenderSOC.map { StateOfChargeInfo(it.intValue) }
            .hotIn(scope, 0)
            .onSubscription { with(StateOfChargeExtenderFlow(property)) { collectSoc() } }
        Success(combine(primarySOCFlow, extenderSOCFlow, CombinedSOCLambda(property)))
    }
}
