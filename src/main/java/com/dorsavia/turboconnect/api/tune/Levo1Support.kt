/*
 * Sets up a support-level tune limited to 0..100 in steps of 5. Its meta is tagged ASSIST_SUPPORT
 * so that other modes can find it.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.model.ReadWriteParameter
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta

internal abstract class Levo1Support<T>(
    parameter: ReadWriteParameter<T>
) : TunableParameterWithoutNotifyBase<T>(
    "Support",
    "Motor support level proportional to rider input",
    parameter
) {

    override val range: IntRange = 0..100
    override val step: Int
        get() = 5
    /**
     * This is final so a subclass cannot skip the base check: a value must pass that check and
     * then the validator.
     */
    final override fun isValidValue(value: Int): Boolean = super.isValidValue(value) && validator(value)

    abstract val validator: (Int) -> Boolean
    override val meta: ParameterMeta
        get() = super.meta.copy(parameterType = MetaParameterType.ASSIST_SUPPORT)
}
