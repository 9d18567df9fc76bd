/*
 * Reruns DownloadButton on the captured screen, passing only the changed value captured at
 * creation with bit 0 set, so 0 becomes 1, while the flags argument is ignored.
 */
package com.dorsavia.android.ui.composables.bike.status.firmware

import androidx.compose.runtime.Composer
import c0.c_2

// Restarts DownloadButton when its recompose scope is invalidated.
internal class FirmwareCardsRecomposeLambda(
    private val receiver: BikeFirmwareScreen,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        receiver.DownloadButton(composer, c_2.g0(changed or 1))
    }
}
