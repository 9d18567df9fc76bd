/*
 * Supplies the body of an animated switch on whether a scan is running. True shows
 * RideAction.ScanningContent, and false shows RideAction.ScanStateContent wired to
 * processUiAction.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanEvent2

class BikeScreenAnimatedContentLambda(
    private val dirty: Int,
    private val processUiAction: (ScanEvent2) -> Unit
) : Function4<AnimatedContentScope, Boolean, Composer, Int, Unit> {
    override fun invoke(animatedContentScope: AnimatedContentScope, isScanning: Boolean, composer: Composer, i: Int) {
        // Each branch gets its own group key, so switching branches replaces the group instead of
        // reusing the other branch's slots.
        composer.startReplaceableGroup(if (isScanning) -1400446915 else -1400446894)
        if (isScanning) {
            RideAction.ScanningContent(composer, 6)
        } else {
            // Passes bits 7 to 9 of dirty with 48 set; for example dirty 896 gives 896 shr 6 = 14,
            // 14 and 14 = 14, 14 or 48 = 62.
            RideAction.ScanStateContent(processUiAction, composer, (dirty shr 6 and 14) or 48)
        }
        composer.endReplaceableGroup()
    }
}
