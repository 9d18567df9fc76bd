/*
 * Exposes the distance unit setting as a tunable parameter stored as an integer. The base class
 * does the reading, writing and notifying, while this class converts between the stored number and
 * DistanceUnit. It also adds read and write access policies and an option list for the metadata.
 */
package com.dorsavia.turboconnect.api.tune.other.settings

import com.dorsavia.turboconnect.api.tune.TunableParameterWithNotifyBase
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.DistanceUnit
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.tune.MetaControlType
import com.dorsavia.turboconnect.model.tune.MetaParameterOption
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta
import com.dorsavia.turboconnect.security.AccessPolicy

internal class DistanceUnits :
    TunableParameterWithNotifyBase<DistanceUnit>("Distance units", "Switch distance units, metric/imperial", Parameters.System.DistanceUnits) {

    /**
     * With range 0..1 and step 1 the setting has exactly two values, matching the two options
     * listed in meta.
     */
    override val range: IntRange = IntRange(0, 1)
    override val step = 1

    override fun getParameterValue(input: Int): DistanceUnit = DistanceUnit.from(input)
    /**
     * The stored value is the unit's id, the same number the meta options advertise.
     */
    override fun getTuneValueFor(parameterValue: DistanceUnit): Int? = parameterValue?.id

    /**
     * Apply calls the base implementation and adds the write access policy annotation.
     */
    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_DISTANCE_UNIT_WRITE)
    override fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> =
        super.apply(value, callback)

    /**
     * Meta is rebuilt on each read from the base meta, with the parameter type and an option
     * control for METRIC and IMPERIAL.
     */
    override val meta: ParameterMeta
        get() = super.meta
        .copy(
            parameterType = MetaParameterType.DISTANCE_UNITS,
            controlType = MetaControlType.OPTION(
                values = listOf(
                    MetaParameterOption("METRIC", DistanceUnit.METRIC.id),
                    MetaParameterOption("IMPERIAL", DistanceUnit.IMPERIAL.id)
                )
            )
        )
    
    /**
     * Subscribe adds the read access policy to the base subscription.
     */
    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_DISTANCE_UNIT_READ)
    override fun subscribe(callback: (Int) -> Unit): Result<Disposable> =
        super.subscribe(callback)
}
