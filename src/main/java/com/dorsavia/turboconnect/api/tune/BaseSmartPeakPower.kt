/*
 * Models the smart-mode peak power setting, a motor current threshold, as an integer smart
 * parameter bound to the smart current-scaling parameter. Values pass through unchanged, and the
 * base metadata is reused with its type set to assist peak power. Unlike the eco and trail
 * classes, it declares no access policy and no travel mode.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.smartmode.SmartParameterWithoutNotify
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta

abstract class BaseSmartPeakPower :
    SmartParameterWithoutNotify<Int>(
        "Smart Peak power",
        "Motor support (current) threshold value",
        Parameters.Motor.CurrentScalingSmartSetting
    ) {

    /**
     * Identity mapping; getTuneValueFor mirrors it.
     */
    override fun getParameterValue(input: Int): Int {
        return input
    }

    override val meta: ParameterMeta
        get() = super.meta.copy(parameterType = MetaParameterType.ASSIST_PEAK_POWER)

    override fun getTuneValueFor(parameterValue: Int): Int {
        return parameterValue
    }
}
