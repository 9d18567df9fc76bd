/*
 * Exposes the system auto-off switch as a Boolean parameter, tuned through an integer scale of
 * 0..1 with step 1. getParameterValue turns any non-zero tune value into true. getTuneValueFor
 * turns true into 1 and false into 0, so 0 and 1 round-trip exactly. The metadata marks it as a
 * toggle of the auto-off type, and apply and subscribe carry the auto-off write and read policies.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.tune.MetaControlType
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta
import com.dorsavia.turboconnect.security.AccessPolicy

class AutoOffSetting : TunableParameterWithoutNotifyBase<Boolean>("Auto Off", "switches off the bike after 15 minutes of inactivity", Parameters.System.AutoOff) {

    override val range: IntRange = 0..1

    override val step: Int = 1

    /**
     * Any non-zero input counts as on, so both 1 and 5 give true.
     */
    override fun getParameterValue(input: Int): Boolean = input != 0

    override fun getTuneValueFor(parameterValue: Boolean): Int? = if (parameterValue == true) 1 else 0

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_AUTO_OFF_WRITE)
    override fun apply(value: Int, callback: Function1<in Result<Unit>, Unit>): Result<Disposable> = super.apply(value, callback)

    /**
     * Also sets the TOGGLE control type, not just the parameter type.
     */
    override val meta: ParameterMeta
        get() = super.meta.copy(parameterType = MetaParameterType.SYSTEM_AUTO_OFF, controlType = MetaControlType.TOGGLE)

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_AUTO_OFF_READ)
    override fun subscribe(callback: (Int) -> Unit): Result<Disposable> = super.subscribe(callback)

}
