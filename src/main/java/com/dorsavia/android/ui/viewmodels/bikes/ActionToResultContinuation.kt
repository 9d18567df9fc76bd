package com.dorsavia.android.ui.viewmodels.bikes

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import result.Result

/**
 * The action must be a SelectedMode whenever a Loading result arrives, or the cast below throws
 * ClassCastException.
 */
class ActionToResultContinuation(
    private val startupAssistAction: StartupAssistAction,
) {

    // While applying, reports the selected mode; on success nothing is emitted.
    suspend operator fun FlowCollector<StartupAssistModeAction>.invoke(
        result: Result<out Unit>,
    ) {
        val post = when (result) {
            // The mode id comes from the action, not from the result, because Loading carries no
            // data.
            Result.Loading -> flowOf(
                StartupAssistModeAction.UpdatingAssistMode(
                    assistMode = (startupAssistAction as StartupAssistAction.SelectedMode).mode.id
                )
            )
            // Success emits nothing, so the last UpdatingAssistMode stays the latest value
            // downstream.
            Result.Success -> emptyFlow()
            is Result.Failure -> flowOf(StartupAssistModeAction.FailedToApplyAssistMode(result.throwable.message))
        }

        emitAll(post)
    }
}
