/*
 * Callable that draws RidesScreen.BikeCard again for one captured finished ride and modifier. It
 * ignores the flags it is given and forwards the captured changed value with bit 0 set, so 0x30
 * becomes 0x31.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.dorsavia.android.ui.viewmodels.RideSummaryState

internal class RideSummaryLambda2(
    private final val `$tmp0_rcvr`: com.dorsavia.android.ui.composables.RidesScreen,
    private final val rideSummary: RideSummaryState.FinishedRide,
    private final val modifier: Modifier,
    private final val changed: kotlin.Int,
) : (Composer, Int) -> Unit {
    operator override fun invoke(composer: androidx.compose.runtime.Composer, flags: kotlin.Int) {
        `$tmp0_rcvr`.BikeCard(
            rideSummary,
            modifier,
            composer,
            compose.ComposeRuntimeHelpers.updateChangedFlags(changed.or(0x1)),
        )
        return
    }
}
