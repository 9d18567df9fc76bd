/*
 * Wraps the bottom navigation bar as a composable lambda that draws StyledBottomNavigation with
 * the captured item, animation state and callback.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import app.navigation.ScreenData2
import com.dorsavia.android.ui.composables.shared.BottomNavItem
import com.dorsavia.android.ui.composables.shared.RecordingAnimationState
import com.dorsavia.android.ui.composables.shared.StyledBottomNavigation

class BottomNavContent(val selectedItem: BottomNavItem, val bottomNavAnimationState: RecordingAnimationState, val navigateToScreen: Function1<ScreenData2, Unit>, val dirty: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(it: Composer, changed: Int) {
        // skip only when nothing changed and the composer allows skipping
        if (((((changed) and 11)) != 2) || (!(it.skipping))) {
            // Combined, the masks 14, 112 and 896 keep only bits 1 to 9 of dirty and drop all
            // other bits before passing it on.
            StyledBottomNavigation(selectedItem, bottomNavAnimationState, navigateToScreen, it, ((((dirty) and 14)) or ((dirty) and 112)) or ((dirty) and 896))
        } else {
            it.skipToGroupEnd()
        }
    }
}
