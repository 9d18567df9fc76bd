/*
 * Exposes the motor acceleration-response setting as an Int parameter, tuned on a 0 to 100 scale
 * that maps linearly onto stored parameter values 3000 to 9000. getParameterValue and
 * getTuneValueFor convert in each direction. The name, description and
 * Parameters.Motor.AccelerationResponse key go to the non-notifying base. apply and subscribe
 * carry this setting's write and read policies and then call the base.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta
import com.dorsavia.turboconnect.security.AccessPolicy

class AccelerationResponse : TunableParameterWithoutNotifyBase<Int>("Acceleration response ", "affects motor acceleration behaviour", Parameters.Motor.AccelerationResponse) {

    override val range: IntRange = 0..100

    /**
     * With range 0..100 this offers six settings: 0, 20, 40, 60, 80 and 100.
     */
    override val step: Int = 20

    /**
     * Multiplies before dividing so integer division loses little, e.g. 40 gives 3000 + 240000 /
     * 100 = 5400.
     */
    override fun getParameterValue(input: Int): Int = 3000 + input * 6000 / 100

    /**
     * Reverses getParameterValue with integer division, e.g. 5400 gives 2400 * 100 / 6000 = 40.
     */
    override fun getTuneValueFor(parameterValue: Int): Int? = parameterValue?.minus(3000)?.times(100)?.div(6000)

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_ACCELERATION_RESPONSE_WRITE)
    override fun apply(value: Int, callback: Function1<in Result<Unit>, Unit>): Result<Disposable> = super.apply(value, callback)

    override val meta: ParameterMeta
        get() = super.meta.copy(parameterType = MetaParameterType.ACCELERATION_RESPONSE)

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_ACCELERATION_RESPONSE_READ)
    override fun subscribe(callback: (Int) -> Unit): Result<Disposable> = super.subscribe(callback)

    companion object

}
