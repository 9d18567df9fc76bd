/*
 * Callable that draws the Battery item for the captured serial-number Resource on the captured
 * ListItemRenderer. The call runs inside with on the captured MoreInfoScreen, so that screen is in
 * scope as a receiver. The changed value is forwarded with bit 0 set, and the flags argument is
 * ignored.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer

internal class SerialNumberRowLambda(
    private final val `$tmp0_rcvr`: com.dorsavia.android.ui.composables.MoreInfoScreen,
    private final val listItemRenderer: com.dorsavia.design.components.list.ListItemRenderer,
    private final val serialNumber: app.bike.Resource<kotlin.String>,
    private final val changed: kotlin.Int,
) : (Composer, Int) -> Unit {
    operator override fun invoke(composer: androidx.compose.runtime.Composer, flags: kotlin.Int) {
        with(`$tmp0_rcvr`) {
            listItemRenderer.Battery(
                serialNumber,
                composer,
                compose.ComposeRuntimeHelpers.updateChangedFlags(
                    changed.or(0x1),
                ),
            )
        }
        return
    }
}
