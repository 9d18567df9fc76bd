/*
 * Turns a click that carries an Int into a ReleaseNotes action; the Int is dropped and the notes
 * string fixed at construction is sent on every call.
 */
package com.dorsavia.android.ui.composables.bike.status.firmware

import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction

internal class ReleaseNotesClickLambda(
    private val releaseNotes: String,
    private val processUiAction: (BikeFirmwareAction) -> Unit,
) : Function1<Int, Unit> {
    override fun invoke(ignored: Int) {
        processUiAction.invoke(BikeFirmwareAction.ReleaseNotes(releaseNotes))
    }
}
