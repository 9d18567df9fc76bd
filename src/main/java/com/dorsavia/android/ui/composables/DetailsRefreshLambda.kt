/*
 * Callable that calls drawBrandIcon on the captured ThirdPartyConnectionScreen. It ignores its own
 * flags argument and forwards the captured changed value with its lowest bit forced on.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer

internal class DetailsRefreshLambda(
    private final val `$tmp0_rcvr`: com.dorsavia.android.ui.composables.ThirdPartyConnectionScreen,
    private final val changed: kotlin.Int,
) : (Composer, Int) -> Unit {
    operator override fun invoke(composer: androidx.compose.runtime.Composer, flags: kotlin.Int) {
        `$tmp0_rcvr`.drawBrandIcon(
            composer,
            compose.ComposeRuntimeHelpers.updateChangedFlags(
                changed.or(0x1),
            ),
        )
        return
    }
}
