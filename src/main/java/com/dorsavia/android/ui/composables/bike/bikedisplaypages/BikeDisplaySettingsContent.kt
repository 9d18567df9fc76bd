/*
 * Holds the arguments of one BikeDisplaySettingsScreen.ResetDialog call so it can be repeated with
 * only a composer: invoking it calls ResetDialog on tmp0Rcvr with the captured view state and
 * event sink.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsEvent
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.DisplaySettingsState
import runtimesupport.ComposeRuntimeHelpers

class BikeDisplaySettingsContent(
    private val tmp0Rcvr: BikeDisplaySettingsScreen,
    private val viewState: DisplaySettingsState,
    private val processUiAction: (BikeDisplaySettingsEvent) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * p1 is ignored; the captured changed flags go on with bit 0 set, so changed 6 becomes 7
     * before updateChangedFlags.
     */
    override fun invoke(
        composer: Composer,
        p1: Int,
    ) = tmp0Rcvr.ResetDialog(
        viewState,
        processUiAction,
        composer,
        ComposeRuntimeHelpers.updateChangedFlags(changed or 1),
    )
}
