/*
 * Composable body that draws ScanBikesScreen's progress section from the captured connecting flag
 * and signal bar count, passing the composer through.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import composeutil.ComposeRuntimeHelpers

internal class SignalStrengthComposeLambda(
    private val scanBikesScreen: ScanBikesScreen,
    private val isConnecting: Boolean,
    private val signalStrengthBarCount: Int,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        unchanged: Int
    ) {
        // The flags come from the captured changed value with bit 0x1 set, run through
        // updateChangedFlags, not from the Int given to invoke.
        scanBikesScreen.ProgressSection(
            isConnecting = isConnecting,
            signalStrengthBarCount = signalStrengthBarCount,
            composer = composer,
            changed = ComposeRuntimeHelpers.updateChangedFlags(changed or 0x1)
        )
    }
}
