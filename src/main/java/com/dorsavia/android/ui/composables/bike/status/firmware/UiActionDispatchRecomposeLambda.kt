/*
 * Reruns FindRetailerButton on the captured screen with the action handler and changed value
 * captured at creation; the incoming flags are ignored, and bit 0 of changed is set, so 2 becomes
 * 3.
 */
package com.dorsavia.android.ui.composables.bike.status.firmware

import androidx.compose.runtime.Composer
import c0.c_2
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction

// Restarts FindRetailerButton when its recompose scope is invalidated.
internal class UiActionDispatchRecomposeLambda(
    private val receiver: BikeFirmwareScreen,
    private val processUiAction: (BikeFirmwareAction) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        receiver.FindRetailerButton(processUiAction, composer, c_2.g0(changed or 1))
    }
}
