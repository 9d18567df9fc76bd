/*
 * Draws one scanned bike's progress section from the captured item, or skips its group.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScannedBikeState

internal class ScanItemContentLambda(
    private val item: ScannedBikeState
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Recompose unless nothing changed and the composer may skip
        if ((changed and 0xb xor 0x2) != 0 || !composer.skipping) {
            ScanBikesScreen.ProgressSection(
                isConnecting = item.isConnecting,
                signalStrengthBarCount = item.signalStrengthBarCount,
                composer = composer,
                changed = 384
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
