/*
 * Base for tunable parameters whose metadata marks the control as COMPUTED, taking every other
 * metadata field from TunableParameterBase.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.api.tune.TunableParameterBase
import com.dorsavia.turboconnect.model.ReadWriteParameter
import com.dorsavia.turboconnect.model.tune.MetaControlType
import com.dorsavia.turboconnect.model.tune.ParameterMeta

public abstract class SmartParameter<K : ReadWriteParameter<T>, T>(
    displayName: String,
    description: String
) : TunableParameterBase<K, T>(displayName, description) {

    /**
     * Copies the base meta on each access, replacing only controlType.
     */
    override val meta: ParameterMeta
        get() = super.meta.copy(controlType = MetaControlType.COMPUTED)
}
