package com.dorsavia.core.arch.dialogs

import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class FullScreenWithTimeoutInteractors : ActionFlowHandler<DialogResult, DialogState> {
    private val timeoutMillis: Long = 3000L

    /**
     * No results arrive outside processAction.
     */
    override val resultFlow: Flow<DialogState>
        get() = emptyFlow()

    override fun processAction(action: DialogResult): Flow<DialogState> =
        when (action) {
            DialogResult.DialogPositive, DialogResult.DialogNegative ->
                flowOf(DialogState.DialogStateIdle)
            // delay is cancellable: if the collecting job is cancelled within the 3000 ms, Idle is
            // never emitted.
            DialogResult.DialogDismissed -> flow {
                delay(timeoutMillis)
                emit(DialogState.DialogStateIdle)
            }
        }
}
