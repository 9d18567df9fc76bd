/*
 * Renders one data-grid item as a metric sized to half the usable screen width, so two items fit
 * side by side.
 */
package com.dorsavia.android.ui.composables.ridedetails

import androidx.compose.foundation.layout.m1_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import com.dorsavia.android.ui.viewmodels.DataGridItem
import kotlin.jvm.internal.Lambda

class TwoColumnLayoutLambda(
    private val item: DataGridItem,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // This is the standard Compose skip check. When the flags say nothing changed and the
        // composer allows skipping, the group is skipped instead of redrawn.
        if ((changed and 0x0b) == 0x02 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val composerMarker = androidx.compose.runtime.d0_2.a_5
        val configuration = composer.consume(LocalConfiguration)
        // Subtracts 32 dp of horizontal margin and halves the rest. For a 392 dp wide screen: 392
        // - 32 = 360, so each column is 180 dp. The column width is passed with Modifier to
        // m1_2.o.
        val screenWidth = configuration.screenWidthDp - 32
        val columnWidth = screenWidth / 2f

        RideDetailsScreen2.MetricItem(item.titleId, item.formattedValue,
            item.unitId,
            m1_2.o(Modifier, columnWidth), composer, 0x8000, 0)


    }
}
