/*
 * Repeats a BikeNewPageScreen.ScreenCardContent call with only a composer, passing the captured
 * event sink and the captured changed flags with bit 0 set; the Int argument is ignored.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeNewPageEvent
import runtimesupport.ComposeRuntimeHelpers

class BikeScreenCardContent(
    private val tmp0Rcvr: BikeNewPageScreen,
    private val processUiAction: (BikeNewPageEvent) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        p1: Int,
    ) = tmp0Rcvr.ScreenCardContent(
        processUiAction,
        composer,
        ComposeRuntimeHelpers.updateChangedFlags(changed or 1),
    )
}
