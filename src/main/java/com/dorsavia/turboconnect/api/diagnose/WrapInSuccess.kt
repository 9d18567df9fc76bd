/*
 * Wraps a flow in Success unchanged; CombineTuneParamsFlows applies it to its combined flow.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.Success
import kotlinx.coroutines.flow.Flow

internal object WrapInSuccess : (Flow<Any?>) -> Success<Flow<Any?>> {

    override operator fun invoke(flow: Flow<Any?>): Success<Flow<Any?>> {
        return Success(flow)
    }
}
