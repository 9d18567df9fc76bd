/*
 * Exposes the Eco assist support level as an Int parameter on the notifying base, bound to
 * Parameters.System.AssistModeEcoTurboBike. Tune and parameter values are the same number, limited
 * to 10 to 80 in steps of 10, which gives eight settings. As an AssistTunableParameter it reports
 * TravelMode.ECO. apply and subscribe carry the eco-support write and read policies before calling
 * the base.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta
import com.dorsavia.turboconnect.model.tune.TravelMode
import com.dorsavia.turboconnect.security.AccessPolicy

class AssistModeEcoTurboBike : TunableParameterWithNotifyBase<Int>("Eco", "Motor support level", Parameters.System.AssistModeEcoTurboBike), AssistTunableParameter {

    /**
     * The lower bound is 10, so support cannot be tuned to zero here.
     */
    override val range: IntRange = 10..80

    override val step: Int = 10

    override val travelMode: TravelMode = TravelMode.ECO

    /**
     * Identity mapping: a tune value of 30 is stored as 30.
     */
    override fun getParameterValue(input: Int): Int = input.toInt()

    override val meta: ParameterMeta
        get() = super.meta.copy(parameterType = MetaParameterType.ASSIST_SUPPORT)

    /**
     * Same identity mapping in reverse, so values round-trip unchanged.
     */
    override fun getTuneValueFor(parameterValue: Int): Int? = parameterValue?.toInt()

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_AVAILABLE_MODES_ECO_SUPPORT_WRITE)
    override fun apply(value: Int, callback: Function1<in Result<Unit>, Unit>): Result<Disposable> = super.apply(value, callback)

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_AVAILABLE_MODES_ECO_SUPPORT_READ)
    override fun subscribe(callback: (Int) -> Unit): Result<Disposable> = super.subscribe(callback)

}
