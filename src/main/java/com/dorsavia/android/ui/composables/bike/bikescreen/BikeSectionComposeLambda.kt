/*
 * Composable body that draws ScanBikesScreen's bike image, passing the composer through with the
 * captured changed flags, bit 0x1 set and run through updateChangedFlags.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import composeutil.ComposeRuntimeHelpers

internal class BikeSectionComposeLambda(
    private val scanBikesScreen: ScanBikesScreen,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        unchanged: Int
    ) {
        scanBikesScreen.BikeImage(
            composer = composer,
            changed = ComposeRuntimeHelpers.updateChangedFlags(changed or 0x1)
        )
    }
}
