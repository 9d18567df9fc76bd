/*
 * Turns each Result2 into zero or one StartupAssistModeAction on the calling collector, taking the
 * mode value from the action passed in at construction.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import app.browser.Result2

class ActionToResultContinuation(
    private val startupAssistAction: StartupAssistAction,
) {

    // While applying, reports the selected mode; on success nothing is emitted.
    suspend operator fun FlowCollector<StartupAssistModeAction>.invoke(
        result: Result2,
    ) {
        val post = when (result) {
            // Requires the stored action to be SelectedMode; with Load this cast throws.
            Result2.Loading -> flowOf(
                StartupAssistModeAction.UpdatingAssistMode(
                    value = (startupAssistAction as StartupAssistAction.SelectedMode).mode.value
                )
            )
            Result2.Success2 -> emptyFlow()
            is Result2.Failure -> flowOf(StartupAssistModeAction.FailedToApplyAssistMode(result.throwable.message))
        }

        emitAll(post)
    }
}
