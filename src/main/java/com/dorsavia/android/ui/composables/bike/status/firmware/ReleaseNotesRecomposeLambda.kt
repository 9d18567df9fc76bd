/*
 * Reruns the top-level ReleaseNotes composable with the notes, modifier, action handler and
 * changed value captured when the lambda was built, so a restart reuses that exact set of
 * arguments.
 */
package com.dorsavia.android.ui.composables.bike.status.firmware

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import c0.c_2
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction

// Restarts ReleaseNotes when its recompose scope is invalidated.
internal class ReleaseNotesRecomposeLambda(
    private val receiver: BikeFirmwareScreen,
    private val releaseNotes: String,
    private val modifier: Modifier,
    private val processUiAction: (BikeFirmwareAction) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // ReleaseNotes is called by its full name rather than on the screen receiver, and the
        // captured changed value goes in with bit 0 set, so 4 becomes 5.
        com.dorsavia.android.ui.viewmodels.bikes.firmware.ReleaseNotes(releaseNotes, modifier, processUiAction, composer, c_2.g0(changed or 1))
    }
}
