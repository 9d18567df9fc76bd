/*
 * Repeats a BikePageMetricScreen.ScreenHeader call with only a composer, passing the captured
 * selection sink and the captured changed flags with bit 0 set; the Int argument is ignored.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeMetricSelection
import runtimesupport.ComposeRuntimeHelpers

class MetricSelectorContent(
    private val tmp0Rcvr: BikePageMetricScreen,
    private val processUiAction: (BikeMetricSelection) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        p1: Int,
    ) = tmp0Rcvr.ScreenHeader(
        processUiAction,
        composer,
        ComposeRuntimeHelpers.updateChangedFlags(changed or 1),
    )
}
