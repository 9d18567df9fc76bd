/*
 * Re-invokes MoreScreen.showFooter with the saved flags, setting bit 1 through updateChangedFlags.
 * The incoming Int is not used.
 */
package com.dorsavia.android.ui.composables.bike.status

import androidx.compose.runtime.Composer
import recompose.updateChangedFlags

class StatusContentUpdater(private val receiver: MoreScreen, private val changed:Int) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2:Int) {
        receiver.showFooter(p1, updateChangedFlags(changed or 1))
    }
}
