/*
 * Content for a ListItemRenderer that draws RideSettingsScreen.renderSettingsList with the
 * captured view state and callback. The changed value for that call is derived from the captured
 * dirty value.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import com.dorsavia.design.components.list.ListItemRenderer

internal class StyledListLambda(
    private val viewState: com.dorsavia.android.ui.viewmodels.RideSettingsState,
    private val processUiAction: kotlin.jvm.functions.Function1<com.dorsavia.android.ui.viewmodels.RideScreenEvent, Unit>,
    private val dirty: kotlin.Int,
) : (ListItemRenderer, Composer, Int) -> Unit {
    operator override fun invoke(
        listItemRenderer: com.dorsavia.design.components.list.ListItemRenderer,
        composer: androidx.compose.runtime.Composer,
        flags: kotlin.Int,
    ) {
        // Bits 1 to 3 of dirty move up three places into 0x70, and bits 4 to 6 move up into 0x380,
        // on top of 0xC08. For example, dirty 0x16 gives 0xC08 | 0x30 | 0x80 = 0xCB8. The flags
        // argument is not used.
        com.dorsavia.android.ui.composables.RideSettingsScreen.renderSettingsList(
            listItemRenderer,
            viewState,
            processUiAction,
            composer,
            0xC08.or(dirty.shl(0x3).and(0x70))
                .or(dirty.shl(0x3).and(0x380)),
        )
        return
    }
}
