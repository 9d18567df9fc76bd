package com.dorsavia.android.ui.viewmodels

import com.dorsavia.ridemanager.RecordingState

class KeepScreenOnFlowLambda : suspend (Boolean, RecordingState) -> Any {
    /**
     * Only an active recording passes the keepScreenOn preference through; idle and finished force
     * false.
     */
    override suspend fun invoke(keepScreenOn: Boolean, state: RecordingState): Any =
        // Saved is the recorder's in-ride state (a ride being recorded)
        if (state == RecordingState.Saved.INSTANCE) {
            MainViewModel.ViewResult.KeepScreenOnResult(keepScreenOn)
        } else if (state == RecordingState.Idle.INSTANCE || state is RecordingState.Finished) {
            // Outside of an active recording the screen is never kept on
            MainViewModel.ViewResult.KeepScreenOnResult(false)
        } else {
            // Other recording states yield Unit rather than a ViewResult, so downstream must
            // filter out non-results.
            Unit
        }
}
