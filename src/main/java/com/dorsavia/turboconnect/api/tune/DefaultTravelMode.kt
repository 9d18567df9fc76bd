/*
 * Describes the system setting for the assistance mode chosen when the HMI switches on. Its value
 * is an Int that passes through unchanged between tune value and parameter value. Reads and writes
 * go through the base class under separate read and write access policies. Both the option list in
 * meta and the range widen when isTcx2Hardware is true.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.tune.MetaControlType
import com.dorsavia.turboconnect.model.tune.MetaParameterOption
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta
import com.dorsavia.turboconnect.model.tune.TravelMode
import com.dorsavia.turboconnect.security.AccessPolicy

/**
 * This class represents default travel mode setting.
 * Travel mode is assistance level value that will be
 * applied after HMI is switched on.
 */
class DefaultTravelMode :
    TunableParameterWithoutNotifyBase<Int>(
        displayName = "Default travel mode",
        description = "Assistance mode shown by default when HMI is switched on",
        parameter = Parameters.System.DefaultTravelMode
    ) {

    /**
     * Overridden only to attach the read policy; the subscribing itself is done by the base class.
     */
    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_SYSTEM_DEFAULT_TRAVEL_MODE_READ)
    override fun subscribe(callback: (Int) -> Unit): Result<Disposable> {
        return super.subscribe(callback)
    }

    /**
     * Overridden only to attach the write policy; the value is handed to the base class unchanged.
     */
    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_SYSTEM_DEFAULT_TRAVEL_MODE_WRITE)
    override fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> {
        return super.apply(value, callback)
    }

    /**
     *  MICRO is offered only on hardware that supports it.
     */
    override val meta: ParameterMeta
        get() {
        // Built fresh on each access. The four common options come first, and MICRO is added last
        // through a mutable list, so the list has five entries on isTcx2Hardware and four
        // otherwise.
        return super.meta.copy(
            parameterType = MetaParameterType.SYSTEM_DEFAULT_TRAVEL_MODE,
            controlType = MetaControlType.OPTION(
                mutableListOf<MetaParameterOption>(
                    MetaParameterOption(displayName = "OFF", value = TravelMode.OFF.value),
                    MetaParameterOption(displayName = "ECO", value = TravelMode.ECO.value),
                    MetaParameterOption(displayName = "SPORT/TRAIL", value = TravelMode.TRAIL.value),
                    MetaParameterOption(displayName = "TURBO", value = TravelMode.TURBO.value)
                ).apply {
                    if (isTcx2Hardware) {
                        add(MetaParameterOption(displayName = "MICRO", value = TravelMode.MICRO.value))
                    }
                }
            )
        )
    }

    /**
     * Identity mapping: a tune value of 2 gives parameter value 2, and the result is never null.
     */
    override fun getParameterValue(input: Int): Int? = input

    /**
     * Inverse of getParameterValue, also identity.
     */
    override fun getTuneValueFor(parameterValue: Int): Int? = parameterValue

    /**
     * Range of possible values
     */
    override val range: IntRange
        get() = IntRange(start = 0, endInclusive = if (isTcx2Hardware) 5 else 3)

    /**
     * With step 1, every integer in range can be chosen: 0 through 3, or 0 through 5 when
     * isTcx2Hardware.
     */
    override val step: Int
        get() {
        return 1
    }
}
