/*
 * Picks, for the Boolean it is given, one of two screens built from the captured view state and
 * action handler. True renders ScanBikesScreen.ScanStateContent, and false renders
 * ScanBikesScreen.BikeList with the state's bikes and a selection callback that is kept in the
 * composer. Each branch opens its own replaceable group with a distinct key, so the composer can
 * tell the two layouts apart when the flag flips.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.animation.h0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import bike.ScannedBike
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanBikesViewState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanEvent
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScannedBikeItem
import kotlin.jvm.internal.Lambda

// Switches between the scan state and the list of found bikes.
class AnimatedScanContent(
    internal val viewState: ScanBikesViewState,
    internal val processUiAction: (ScanEvent) -> Unit,
    internal val dirty: Int,
) : Lambda<Unit>(4), (h0_2, Boolean, Composer, Int) -> Unit {

    override fun invoke(scope: h0_2, it: Boolean, composer: Composer, i: Int) {
        // The scope argument and i are not read in either branch; only the Boolean decides which
        // layout is drawn.
        if (it) {
            composer.startReplaceableGroup(279537651)
            // The flags shift dirty left by 6, keep only the bits in 896, then add 3144; for dirty
            // 4 this gives 256 or 3144 = 3400.
            ScanBikesScreen.ScanStateContent(ScanBikesScreen, viewState, Modifier, processUiAction, composer, ((dirty shl 6) and 896) or 3144)
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(279537727)
            val scanBikesScreen = ScanBikesScreen
            val bikes: List<ScannedBikeItem> = viewState.bikes
            val l = processUiAction
            // Remembers the selection callback as long as the action handler stays the same.
            composer.startReplaceableGroup(1157296644)
            // changed(l) is true when processUiAction differs from the value recorded at this slot
            // last time, which forces a new ScanCodeResultLambda to be built.
            val invalid = composer.changed(l)
            var remembered = composer.rememberedValue()
            // Composer.Empty means nothing has been stored in this slot yet, as on the first
            // composition.
            if (invalid || remembered == Composer.Empty) {
                remembered = ScanCodeResultLambda(l)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            ScanBikesScreen.BikeList(scanBikesScreen, bikes, remembered as (ScannedBike) -> Unit, composer, 392)
            composer.endReplaceableGroup()
        }
    }
}
