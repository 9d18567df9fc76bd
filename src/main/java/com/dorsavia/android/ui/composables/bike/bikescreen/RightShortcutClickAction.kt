/*
 * Click callback for the right shortcut that navigates to its screen tab only when the shortcut is
 * enabled.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2 as BikePageAction
import com.dorsavia.android.ui.composables.bike.bikescreen.BikeDetailsScreen.Shortcut

internal class RightShortcutClickAction(
    private val rightShortcut: Shortcut,
    private val processUiAction: (BikePageAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        // When the shortcut is disabled, no action is sent at all.
        if (rightShortcut.isEnabled) {
            processUiAction(BikePageAction.NavigateToTab(rightShortcut.screen))
        }
    }
}
