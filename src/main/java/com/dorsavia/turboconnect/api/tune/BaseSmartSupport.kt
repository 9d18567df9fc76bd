/*
 * Models the smart-mode assist support level as an integer smart parameter bound to the smart
 * profile-scaling parameter. Values pass through unchanged, and the base metadata is reused with
 * its type set to assist support. No access policy or travel mode is declared here.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.smartmode.SmartParameterWithoutNotify
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta

abstract class BaseSmartSupport :
    SmartParameterWithoutNotify<Int>(
        "Smart Support",
        "Motor support level proportional to rider input",
        Parameters.Motor.ProfileScalingSmartSetting
    ) {

    /**
     * Identity mapping; getTuneValueFor mirrors it.
     */
    override fun getParameterValue(input: Int): Int {
        return input
    }

    override val meta: ParameterMeta
        get() = super.meta.copy(parameterType = MetaParameterType.ASSIST_SUPPORT)

    override fun getTuneValueFor(parameterValue: Int): Int {
        return parameterValue
    }
}
