/*
 * A dark-mode setting that maps a 0/1 switch onto a boolean system parameter. It is shown as a
 * toggle and guarded by separate read and write access policies. Unlike the charge limit, it
 * extends the base class without notify.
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

class DarkModeSetting :
        TunableParameterWithoutNotifyBase<Boolean>(
                "Dark mode", "switches off all leds of the bike", Parameters.System.DarkMode) {

    /**
     * The tune side is a plain switch: 0 is off and 1 is on.
     */
    override val range: IntRange = IntRange(0, 1)
    override val step: Int = 1
    /**
     * Any non-zero input reads as true, so both 1 and 2 give dark mode on.
     */
    override fun getParameterValue(input: Int): Boolean? {
        return input != 0
    }

    /**
     * This is the inverse of getParameterValue: true gives 1 and false gives 0.
     */
    override fun getTuneValueFor(parameterValue: Boolean): Int? =
            if (parameterValue == true) 1 else 0

    override val meta: ParameterMeta
        get() =
            super.meta
                    .copy(
                            parameterType = MetaParameterType.DARK_MODE,
                            controlType = MetaControlType.TOGGLE,
                    )

    /**
     * The apply override calls the base class unchanged, so it exists only to carry the write
     * policy.
     */
    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_DARK_MODE_WRITE)
    override fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> =
            super.apply(value, callback)

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_DARK_MODE_READ)
    override fun subscribe(callback: (Int) -> Unit): Result<Disposable> = super.subscribe(callback)
}
