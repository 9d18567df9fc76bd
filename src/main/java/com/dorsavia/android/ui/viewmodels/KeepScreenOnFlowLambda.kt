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
        } else if (state == RecordingState.Idle.INSTANCE || state is RecordingState.Finished ||
            state == RecordingState.Saving.INSTANCE || state == RecordingState.Discarding.INSTANCE) {
            // Outside of an active recording the screen is never kept on
            // (the ride manager stays in Saving or Discarding once a ride is saved or discarded, until the next ride)
            MainViewModel.ViewResult.KeepScreenOnResult(false)
        } else {
            // Other recording states yield Unit rather than a ViewResult, so downstream must
            // filter out non-results.
            Unit
        }
}
