/*
 * Wraps any flow in Success without inspecting it, so this mapping never yields a Failure.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import kotlinx.coroutines.flow.Flow

internal object FlowToSuccessMapper : (Flow<*>) -> Result<Flow<*>> {
    override fun invoke(flow: Flow<*>): Result<Flow<*>> {
        return Success(flow)
    }
}
