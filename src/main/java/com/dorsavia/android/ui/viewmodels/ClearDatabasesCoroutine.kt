/*
 * Returns true only when the recording state equals the Saving instance.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.ridemanager.RecordingState

class ClearDatabasesCoroutine {
    suspend operator fun invoke(recordingState: RecordingState) =
        recordingState == RecordingState.Saving.INSTANCE
}
