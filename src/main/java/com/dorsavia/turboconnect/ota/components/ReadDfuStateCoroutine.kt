/*
 * Decides how to follow a part's DFU state: it fails on a state for another component type,
 * replays a state that is not in progress as a one-item flow, and otherwise subscribes to DfuState
 * through the part's notifier.
 */
package com.dorsavia.turboconnect.ota.components

import com.dorsavia.turboconnect.model.DfuState
import com.dorsavia.turboconnect.model.DfuStateInfo
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal suspend fun OtaPart.readDfuStateCoroutine(dfuState: DfuStateInfo): Result<Flow<DfuStateInfo>> = when {
    dfuState.componentType != componentType -> Failure(IllegalStateException(("Wrong component update "
            + "sequence! Expected " +
            componentType
            ) +
            ", but got " +
            dfuState.componentType))
    dfuState.state != DfuState.IN_PROGRESS -> Success(flowOf(dfuState))
    else -> {
        val x = notifier.subscribe(Parameters.System.DfuState)
        x
    }
}
