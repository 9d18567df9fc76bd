/*
 * First step of the assist info chain: subscribes to the current scaling, then nests
 * ProfileScalingSubscriber and ProfileFlowCombiner, so the travel mode flow given here reaches the
 * final combine.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.diagnose.AssistInfo
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.catch
import com.dorsavia.turboconnect.model.then
import kotlinx.coroutines.flow.Flow

/** Subscribes to MOTOR_ACTIVE_CURRENT_SCALING then delegates to ProfileScalingSubscriber. */
internal class CurrentScalingSubscriber(private val property: AssistInfoLiveProperty) :
    (Flow<ParameterValue>) -> Result<Flow<AssistInfo>> {
    /**
     * The fallback stands in for a failed subscribe, so then still gets a flow to pass on as
     * csFlow.
     */
    override fun invoke(modeFlow: Flow<ParameterValue>): Result<Flow<AssistInfo>> =
        property.getBluetoothManager()
            .subscribe(BikeParameter.MOTOR_ACTIVE_CURRENT_SCALING)
            .catch(ActiveCurrentScalingFallback)
            .then(ProfileScalingSubscriber(property, modeFlow))
}
