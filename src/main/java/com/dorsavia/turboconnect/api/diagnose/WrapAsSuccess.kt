/*
 * Last mapping step of PrimarySocFlowBuilder: wraps the shared state of charge flow in Success, so
 * the builder returns a Result.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo
import kotlinx.coroutines.flow.SharedFlow

/** Wraps the primary SOC flow in a Success. */
internal object WrapAsSuccess : (SharedFlow<StateOfChargeInfo>) -> Result<SharedFlow<StateOfChargeInfo>> {
    /**
     * The object holds no state, so the one instance serves every builder.
     */
    override fun invoke(f: SharedFlow<StateOfChargeInfo>) = Success(f)
}
