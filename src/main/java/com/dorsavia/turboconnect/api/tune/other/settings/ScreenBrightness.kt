/*
 * Exposes display brightness as a tunable parameter whose value stays the same integer in both
 * directions. The base class handles applying, subscribing and metadata, while this class sets the
 * range and the parameter type.
 */
package com.dorsavia.turboconnect.api.tune.other.settings

import com.dorsavia.turboconnect.api.tune.TunableParameterWithNotifyBase
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta
import com.dorsavia.turboconnect.security.AccessPolicy

internal class ScreenBrightness :
    TunableParameterWithNotifyBase<Int>("Screen brightness", "Screen brightness", Parameters.System.DisplayBrightness) {

    /**
     * This gives 100 levels from 1 to 100, and zero is outside the range.
     */
    override val range: IntRange = 1..100
    override val step = 1

    override fun getParameterValue(input: Int): Int = input
    override fun getTuneValueFor(parameterValue: Int): Int? = parameterValue

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_SCREEN_BRIGHTNESS_WRITE)
    override fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> =
        super.apply(value, callback)

    /**
     * Only the parameter type changes here, so every other meta field, including the control type,
     * comes from the base class.
     */
    override val meta: ParameterMeta
        get() = super.meta
        .copy(
            parameterType = MetaParameterType.SCREEN_BRIGHTNESS
        )
    
    /**
     * Subscribe adds the brightness read access policy to the base subscription.
     */
    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_SCREEN_BRIGHTNESS_READ)
    override fun subscribe(callback: (Int) -> Unit): Result<Disposable> =
        super.subscribe(callback)
}
