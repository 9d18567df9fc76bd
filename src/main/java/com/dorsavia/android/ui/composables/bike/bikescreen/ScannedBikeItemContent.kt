/*
 * Renders one row of a lazy list of scanned bikes. Unless the composer can skip the row, it shows
 * the ScannedBikeState at the given index with BikeItem. The click goes through a lambda object
 * that holds onBikeSelected and that state.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScannedBikeState
import com.dorsavia.bikes.database.Bike

class ScannedBikeItemContent(
    private val items: List<ScannedBikeState>,
    private val onBikeSelected: (Bike) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Change bits for the receiver and the index, used to decide whether this item can be skipped
        var flags = changed
        // As for the receiver bits, the index bits below are filled in from the composer only when
        // the caller sent none.
        if (changed and 0x0e == 0) {
            flags = flags or if (composer.changed(lazyItemScope)) 0x0004 else 0x0002
        }

        if (changed and 0x70 == 0) {
            flags = flags or if (composer.changed(index)) 0x0020 else 0x0010
        }

        // The row is skipped only when the masked flags equal 0x92 while the composer is skipping.
        if (flags and 0x2db == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // An index outside items throws. The Bike sits two levels down at scanned.bike.bike.
            // BikeItem gets constant change bits 0x0d80, mask 0x0010 and a null modifier.
            items[index].let { scanned ->
                BikeItem(
                    bike = scanned.bike.bike,
                    onClick = BikeItemSelectedLambda(onBikeSelected, scanned),
                    decoration = PreviewSingletons.previewContentLambda,
                    content = ComposableLambdaKt.b(composer, -672748655, ScanItemContentLambda(scanned)),
                    modifier = null,
                    composer = composer,
                    changed = 0x0d80,
                    mask = 0x0010
                )
            }
        }
    }
}
