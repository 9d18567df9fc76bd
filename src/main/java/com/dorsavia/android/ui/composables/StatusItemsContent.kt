/*
 * Draws one entry of a lazy ride list. It works out which arguments changed and skips when nothing
 * did. Otherwise it picks a composable by the item's ride type and ends with a padded divider. The
 * index argument selects the item from the captured list, and the captured view state and action
 * handler are passed through.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dorsavia.android.ui.viewmodels.RidesScreenState
import com.dorsavia.android.ui.viewmodels.RideSummaryState
import com.dorsavia.android.ui.viewmodels.bikes.BikeScreenAction
import com.dorsavia.design.components.divider.Divider
import layout.padding

// Renders one ride list item followed by a divider.
class StatusItemsContent(
    private val items: List<RideSummaryState>,
    private val viewState: RidesScreenState,
    private val processUiAction: (BikeScreenAction) -> Unit,
    private val dirty: Int
    ) : (LazyItemScope, Int, Composer, Int) -> Unit
{
    override fun invoke(
        lazyCollectionItemScope: LazyItemScope,
        changedInt: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // When the caller gave no flags for the scope, the composer is asked and 0x4 (changed) or
        // 0x2 (unchanged) is added. The next check does the same for the index with 0x20 or 0x10.
        if ((changed and 0x000E) == 0) {
            dirty = dirty or if (composer.changed(lazyCollectionItemScope)) { 0x0004 } else { 0x0002 }
        }
        if ((changed and 0x0070) == 0) {
            dirty = dirty or if (composer.changed(changedInt)) { 0x0020 } else { 0x0010 }
        }
        // Skipping needs the masked flags to be exactly 0x92, for example the unchanged bits 0x02
        // and 0x10 plus 0x80 from the caller. A dirty value of 0x12 alone masks to 0x12 and
        // recomposes.
        if ((dirty and 0x02DB) == 0x0092 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Moves the index and scope flags down three bits. For dirty 0x12 this gives 0x2,
            // which is combined into 0x6002.
            val contentChanged = (
                    ((((dirty and 0x0070) or (dirty and 0x000E)) shr 3) and 0x0E)
                            or 0x6000
                    )
            // The index must lie within items or this throws. Each branch, including the empty
            // one, opens a group with its own key, so the group layout differs per ride type.
            when (val item = items[changedInt]) {
                is RideSummaryState.FinishedRide -> {
                    composer.startReplaceableGroup(-779848439)
                    // The upper flag bits come from the dirty value captured at construction, not
                    // from the local one, shifted up six and masked to 0x1C00.
                    RidesScreen.ConstraintContent(
                        index = changedInt,
                        finishedRideItem = item as RideSummaryState.FinishedRide,
                        unitSystem = viewState.unitSystem,
                        processUiAction = processUiAction,
                        composer = composer,
                        changed = (((this.dirty shl 6) and 0x1C00) or contentChanged)
                    )
                    composer.endReplaceableGroup()
                }
                is RideSummaryState.UnfinishedRide -> {
                    composer.startReplaceableGroup(-779848206)
                    RidesScreen.StatusHeader(
                        item = item as RideSummaryState.UnfinishedRide,
                        composer = composer,
                        changed = 0x30
                    )
                    composer.endReplaceableGroup()
                }
                else -> {
                    // No-op
                    composer.startReplaceableGroup(-779848141)
                    composer.endReplaceableGroup()
                }
            }
            // The divider follows every item, including those of neither ride type.
            Divider(
                modifier = Modifier.padding(16.dp),
                color = Color(0L),
                composer = composer,
                changed = 6,
                parameterDefaultsChanged = 0b0010
            )
        }
    }
}
