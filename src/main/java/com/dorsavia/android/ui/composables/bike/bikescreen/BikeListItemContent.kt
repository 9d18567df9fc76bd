/*
 * Renders one row of a lazy bike list. The receiver and index are checked for changes, and the row
 * is either skipped or drawn. To draw it, the BikeState at that index feeds
 * MyBikesScreen.BikeList. Each rename, remove and disconnect callback is paired with that row's
 * state.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import analytics.event.CallToAction
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeState
import com.dorsavia.bikes.database.Bike

class BikeListItemContent(
    private val items: List<BikeState>,
    private val onBikeSelected: (Bike) -> Unit,
    private val dirty: Int,
    private val onRenameBikeClicked: (bike: Bike) -> Unit,
    private val onRemoveBikeClick: (bike: Bike) -> Unit,
    private val onDisconnectBikeClicked: (bike: Bike, cta: CallToAction) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Change bits for the receiver and the index, used to decide whether this item can be skipped
        var flags = changed
        // The composer is asked only when the caller left the receiver bits (0x0e) empty: a
        // changed scope adds 0x4, an unchanged one adds 0x2.
        if (changed and 0x0e == 0) {
            flags = flags or if (composer.changed(lazyItemScope)) 0x0004 else 0x0002
        }

        // The index bits (0x70) work the same way: 0x20 when the index changed, 0x10 when not.
        if (changed and 0x70 == 0) {
            flags = flags or if (composer.changed(index)) 0x0020 else 0x0010
        }

        // The row is skipped only if the masked flags equal 0x92 and the composer is skipping;
        // otherwise it is recomposed.
        if (flags and 0x2db == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // An index outside items throws. The changed value passed down shifts dirty left nine
            // bits, keeps 0xe000 and ORs in 0x6000008, so dirty 0x20 gives 0x6004008.
            items[index].let { item ->
                MyBikesScreen.BikeList(
                    bike = item.bike,
                    isConnecting = item.isConnecting,
                    isBikeConnected = item.isConnected,
                    signalStrength = item.signalStrength,
                    onBikeSelected = onBikeSelected,
                    onRenameClick = RenameScanBikeClickLambda(onRenameBikeClicked, item),
                    onRemoveClick = RemoveScanBikeClickLambda(onRemoveBikeClick, item),
                    onDisconnectClick = DisconnectBikeCtaLambda(onDisconnectBikeClicked, item),
                    composer = composer,
                    changed = dirty shl 9 and 0xe000 or 0x6000008
                )
            }
        }
    }
}
