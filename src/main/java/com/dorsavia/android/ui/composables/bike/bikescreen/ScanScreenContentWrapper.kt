/*
 * Composable lambda that renders the no-bikes-found scan content for the held screen and handler
 * each time Compose invokes it.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import composeutil.ComposeRuntimeHelpers
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanScreenEvent

// Re-invokes the composable on recomposition with the forced changed flag.
internal class ScanScreenContentWrapper(
    private val screen: ScanBikesScreen,
    private val processUiAction: (ScanScreenEvent) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(comp: Composer, slotId: Int) {
        // The lowest bit is set on the captured flags before they are passed on, so a value of 4
        // becomes 5 and 5 stays 5. slotId is not used.
        ScanBikesScreen.NoBikesFound(screen, processUiAction, comp, ComposeRuntimeHelpers.updateChangedFlags(changed or 1))
    }
}
