/*
 * Click callback for the left shortcut that asks the page handler to navigate to that shortcut's
 * screen tab.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2 as BikePageAction
import com.dorsavia.android.ui.composables.bike.bikescreen.BikeDetailsScreen.Shortcut

internal class LeftShortcutClickAction(
    private val leftShortcut: Shortcut,
    private val processUiAction: (BikePageAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // A disabled shortcut swallows the click and nothing is dispatched; the enabled flag is
        // read from the held shortcut on every click.
        if (leftShortcut.isEnabled) {
            processUiAction(
                BikePageAction.NavigateToTab(leftShortcut.screen)
            )
        }
    }
}
