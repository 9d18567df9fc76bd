/*
 * Implements the cadence-priority shuttle setting by forwarding apply, subscribe, value
 * conversion, range, step, parameter and observable strategy to an inner tunable parameter. The
 * inner parameter comes from a factory supplied by the subclass, which receives the display name,
 * the description and the isTCX2 flag. This lets each subclass choose the concrete implementation.
 * Only the metadata is defined here.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.ReadWriteParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.tune.MetaControlType
import com.dorsavia.turboconnect.model.tune.MetaDataType
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta

abstract class BaseShuttle(
    override val displayName: String = "\"Shuttle\" (Cadence control)",
    override val description: String = "Priority to cadence instead of torque",
    isTCX2: Boolean,
    private val tunableParameterBase: (String, String, Boolean) -> TunableParameterBase<*, Int>
) : GenericTunableParameter<Int> {
    /**
     * Built once during construction, so the factory runs once per instance and sees any
     * overridden name and description; every later call reuses this instance.
     */
    private val tunableParameter = tunableParameterBase(displayName, description, isTCX2)
    override fun apply(value: Int, callback: (result: Result<Unit>) -> Unit): Result<Disposable> {
        return tunableParameter.apply(value,callback)
    }

    /**
     * Built fresh on each access and not taken from the inner parameter, so it always reports an
     * integer slider of shuttle type.
     */
    override val meta: ParameterMeta
        get() = ParameterMeta(
            parameterType = MetaParameterType.SHUTTLE,
            dataType = MetaDataType.INT,
            controlType = MetaControlType.SLIDER
        )
    override val observableStrategy: ObservableStrategy<out ReadWriteParameter<Int>, Int>
        get() = tunableParameter.observableStrategy

    override val parameter: ReadWriteParameter<Int>
        get() {
        return tunableParameter.parameter
    }

    /**
     * A null result from the inner parameter is returned as is; no conversion or fallback happens
     * here.
     */
    override fun getParameterValue(input: Int): Int? {
        return tunableParameter.getParameterValue(input)
    }

    override val range: IntRange
        get() = tunableParameter.range

    override val step: Int
        get() = tunableParameter.step

    override fun getTuneValueFor(parameterValue: Int): Int? {
        return tunableParameter.getTuneValueFor(parameterValue)
    }

    override fun subscribe(callback: (value: Int) -> Unit): Result<Disposable> {
        return tunableParameter.subscribe(callback)
    }

}
