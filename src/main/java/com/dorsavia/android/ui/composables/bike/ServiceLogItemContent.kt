/*
 * Draws one row of the lazy service-log list. It first fills in the changed flags for the item
 * scope and the index. It then skips the row when Compose allows it. Otherwise it renders the log
 * at that index, followed by a divider.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.service.BikeServiceAction
import com.dorsavia.android.ui.viewmodels.bikes.service.DisplayBikeServiceLog
import com.dorsavia.design.components.divider.DividerKt

class ServiceLogItemContent(
    private val dirty: Int,
    private val items: List<DisplayBikeServiceLog>,
    private val processUiAction: (BikeServiceAction) -> Unit,
    private val isCompleted: Boolean,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var flags = changed
        // When the caller leaves bits 1–3 unset, store 4 if the scope changed since the last
        // composition, or 2 if it did not. The index uses bits 4–6 in the same way, with 32 or 16.
        if ((flags and 0xE) == 0) {
            flags = flags or if (composer.changed(lazyItemScope)) 4 else 2
        }
        if ((flags and 0x70) == 0) {
            flags = flags or if (composer.changed(index)) 32 else 16
        }
        // The row is skipped only if composer.skipping is true and the masked flags equal 146,
        // which is 2 + 16 + 128. That means both parameters were reported unchanged and bit 7 was
        // set by the caller.
        if ((flags and 0x2DB) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val log = items[index]
            BikeServiceScreen.LogsEmptyOrItem(
                log,
                isCompleted,
                processUiAction,
                composer,
                ((dirty shr 6) and 896) or ((flags and 14) shr 3 and 14) or 0xC00 or ((dirty shr 6) and 112)
            )
            DividerKt.Divider(null, 0L, composer, 0, 3)
        }
    }
}
