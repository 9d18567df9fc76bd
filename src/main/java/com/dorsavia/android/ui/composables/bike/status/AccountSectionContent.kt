/*
 * Defers moreScreen.showAccountGroup behind a (Composer, Int) lambda. It forwards the captured
 * renderer and string id with the composer it receives and ignores its own Int argument.
 */
package com.dorsavia.android.ui.composables.bike.status

import androidx.compose.runtime.Composer
import c0.ComposeRuntimeHelpers
import com.dorsavia.design.components.list.ListItemRenderer

internal class AccountSectionContent(
    private val moreScreen: MoreScreen,
    private val listItemRenderer: ListItemRenderer,
    private val userMeasurementStringId: Int,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // changed or 1 sets bit 0 before the helper sees the flags, so captured flags of 6 reach
        // it as 7.
        moreScreen.showAccountGroup(
            listItemRenderer,
            userMeasurementStringId,
            p1,
            ComposeRuntimeHelpers.updateChangedFlags(changed or 1)
        )
    }
}
