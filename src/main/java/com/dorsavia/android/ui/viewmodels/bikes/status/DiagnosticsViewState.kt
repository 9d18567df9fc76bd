/*
 * View-side diagnostics states, where Diagnosing derives its status message from the progress
 * value.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

sealed class DiagnosticsViewState {
    data class Diagnosing(val progress: Int, val bikeName: String?) : DiagnosticsViewState() {
        /**
         * The message is computed once at construction and is not part of equals; -1 and 100 give
         * flag messages, while for example 42 gives CodeMessage(42, bikeName).
         */
        val step: StatusMessage = when (progress) {
            -1 -> StatusMessage.FlagMessage(bikeName, false)
            100 -> StatusMessage.FlagMessage(bikeName, true)
            else -> StatusMessage.CodeMessage(progress, bikeName)
        }
    }

    data class InitialState(val bikeName: String? = null, val isBikeConnected: Boolean? = null) : DiagnosticsViewState()
    object Ready : DiagnosticsViewState()
}
