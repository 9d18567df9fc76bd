/*
 * Composable content callback that renders the custom layouts section by passing the captured
 * layouts and event handler to screen.renderCustomLayoutsSection with the composer it receives.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.runtime.Composer
import composeruntime.ComposeRuntimeHelpers
import app.bike.DisplayScreenLayout
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeNewPageEvent

/**
 * Layout display section lambda content implementing (Composer?, Int) -> Unit interface.
 */
class DisplayLayoutsContent(
    private val screen: BikeNewPageScreen,
    private val layouts: List<DisplayScreenLayout>,
    private val processUiAction: (BikeNewPageEvent) -> Unit,
    private val changed: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        // p2 is ignored; the flags are the captured changed value with bit 0x1 set, then passed
        // through updateChangedFlags.
        screen.renderCustomLayoutsSection(
            items = layouts,
            processUiAction = processUiAction,
            composer = p1,
            changed = ComposeRuntimeHelpers.updateChangedFlags(changed or 0x1)
        )
    }
}
