package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.diagnose.AssistInfo
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import kotlinx.coroutines.flow.Flow

/** Wraps the combined assist info flow in a Success. */
internal object WrapFlowAsSuccess : (Flow<AssistInfo>) -> Result<Flow<AssistInfo>> {
    /**
     * Lets the combined flow leave the Result chain as a Success.
     */
    override fun invoke(f: Flow<AssistInfo>) = Success(f)
}
