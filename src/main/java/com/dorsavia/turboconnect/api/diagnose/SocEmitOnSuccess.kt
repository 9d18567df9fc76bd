/*
 * Success branch of PrimarySocReader: emits the value that was read to the new subscriber's
 * collector.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo
import kotlinx.coroutines.flow.FlowCollector

/** Emits StateOfChargeInfo from a successful BATTERY1_STATE_OF_CHARGE ParameterValue. */
internal class SocEmitOnSuccess(private val collector: FlowCollector<StateOfChargeInfo>) {
    suspend operator fun invoke(pv: ParameterValue): Result<Unit> {
        // A read whose intValue is 80 emits StateOfChargeInfo(80).
        collector.emit(StateOfChargeInfo(pv.intValue))
        // The Success(Unit) result is what PrimarySocReader then hands to its otherwiseSuspend
        // step.
        return Success(Unit)
    }
}
