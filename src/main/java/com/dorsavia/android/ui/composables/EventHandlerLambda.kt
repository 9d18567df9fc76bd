/*
 * Callable that draws EventDetailsBody on the captured BikeEventLogDetailsScreen for the captured
 * BikeErrorEvent. It passes the captured changed value with bit 0 set, so 0x10 becomes 0x11. The
 * incoming flags are not used.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer

internal class EventHandlerLambda(
    private final val `$tmp0_rcvr`: com.dorsavia.android.ui.composables.BikeEventLogDetailsScreen,
    private final val event: app.bike.BikeErrorEvent,
    private final val changed: kotlin.Int,
) : (Composer, Int) -> Unit {
    operator override fun invoke(composer: androidx.compose.runtime.Composer, flags: kotlin.Int) {
        `$tmp0_rcvr`.EventDetailsBody(
            event,
            composer,
            compose.ComposeRuntimeHelpers.updateChangedFlags(
                changed.or(0x1),
            ),
        )
        return
    }
}
