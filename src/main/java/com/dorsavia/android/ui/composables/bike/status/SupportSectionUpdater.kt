/*
 * Re-calls MoreScreen.showSupportGroup for the captured ListItemRenderer, passing the saved flags
 * with bit 1 set through updateChangedFlags. The Int argument given to invoke is ignored.
 */
package com.dorsavia.android.ui.composables.bike.status

import androidx.compose.runtime.Composer
import com.dorsavia.design.components.list.ListItemRenderer
import recompose.updateChangedFlags

class SupportSectionUpdater(private val receiver: MoreScreen, private val thisSupportSection: ListItemRenderer, private val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        receiver.showSupportGroup(thisSupportSection, p1, updateChangedFlags(changed or 1))
    }
}
