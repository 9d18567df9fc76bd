/*
 * Reruns StatusCard on the captured screen with the view state held since construction, so a
 * restart shows that state rather than a newer one; flags is ignored and bit 0 of changed is set,
 * so 0 becomes 1.
 */
package com.dorsavia.android.ui.composables.bike.status.firmware

import androidx.compose.runtime.Composer
import c0.c_2
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareScreenState

// Restarts StatusCard when its recompose scope is invalidated.
internal class ViewStateRecomposeLambda(
    private val receiver: BikeFirmwareScreen,
    private val viewState: BikeFirmwareScreenState,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        receiver.StatusCard(viewState, composer, c_2.g0(changed or 1))
    }
}
