/*
 * Composable content callback that draws the smart control header by passing the captured
 * back-press handler and the composer to screen.Header.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.Composer
import composeruntime.ComposeRuntimeHelpers

// A lambda expression implementing (Composer?, Int) -> Unit interface
class SmartControlBackPressedContent(
    private val screen: SmartControlScreen,
    private val onBackPressed: () -> Unit,
    private val changed: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        // p2 is unused; the captured flags get bit 0x1 set.
        screen.Header(onBackPressed, p1, ComposeRuntimeHelpers.updateChangedFlags(changed or 0x1))
    }
}
