/*
 * Answers dialog results with the idle state: positive and negative results at once, a dismissal
 * after timeoutMillis, and any other result with nothing.
 */
package com.dorsavia.core.arch.dialogs

import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class FullScreenWithTimeoutInteractors : ActionFlowHandler<DialogResult, DialogState> {
    private val timeoutMillis: Long = 3000L

    override fun getResultFlow(): Flow<DialogState> = emptyFlow()

    /**
     * Every action gets BLOCK_SEQUENTIAL, so in processUiAction a second DialogDismissed sent
     * together with the first waits for the first's 3000 ms delay and emits idle about 6000 ms in.
     */
    override fun indexOf(action: DialogResult): Int = ActionFlowHandler.BLOCK_SEQUENTIAL

    override fun processAction(action: DialogResult): Flow<DialogState> =
        when (action) {
            is DialogResult.DialogPositive, is DialogResult.DialogNegative ->
                flowOf(DialogState.DialogStateIdle.instance)
            is DialogResult.DialogDismissed -> flow {
                delay(timeoutMillis)
                emit(DialogState.DialogStateIdle.instance)
            }
            else -> emptyFlow()
        }
}
