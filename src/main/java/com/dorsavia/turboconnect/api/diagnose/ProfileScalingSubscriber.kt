/*
 * Second step of the assist info chain: takes the current scaling flow from
 * CurrentScalingSubscriber and subscribes to the profile scaling. It then hands both, with the
 * travel mode flow, to ProfileFlowCombiner.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.diagnose.AssistInfo
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.catch
import com.dorsavia.turboconnect.model.then
import kotlinx.coroutines.flow.Flow

/** Subscribes to MOTOR_ACTIVE_PROFILE_SCALING then delegates to ProfileFlowCombiner. */
internal class ProfileScalingSubscriber(
    private val property: AssistInfoLiveProperty,
    private val modeFlow: Flow<ParameterValue>,
) : (Flow<ParameterValue>) -> Result<Flow<AssistInfo>> {
    /**
     * ActiveProfileScalingFallback stands in for a failed profile scaling subscribe, so the chain
     * goes on to ProfileFlowCombiner instead of ending at this step.
     */
    override fun invoke(csFlow: Flow<ParameterValue>): Result<Flow<AssistInfo>> =
        property.getBluetoothManager()
            .subscribe(BikeParameter.MOTOR_ACTIVE_PROFILE_SCALING)
            .catch(ActiveProfileScalingFallback)
            .then(ProfileFlowCombiner(property, csFlow, modeFlow))
}
