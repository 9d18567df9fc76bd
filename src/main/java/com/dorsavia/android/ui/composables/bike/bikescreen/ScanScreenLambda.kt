/*
 * Repeats a ScanBikesScreen.ScanningContent call for the stored receiver, taking the Composer from
 * the caller and the flags from the stored changed value.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import compose.ComposeRuntimeHelpers
import kotlin.jvm.internal.Lambda

// Re-runs the scanning content on recomposition.
class ScanScreenLambda(
    internal val receiver: ScanBikesScreen,
    internal val changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, i: Int) {
        // The or 1 turns on bit 0, so changed 2 becomes 3 before updateChangedFlags.
        ScanBikesScreen.ScanningContent(receiver, composer, ComposeRuntimeHelpers.updateChangedFlags(changed or 1))
    }
}
