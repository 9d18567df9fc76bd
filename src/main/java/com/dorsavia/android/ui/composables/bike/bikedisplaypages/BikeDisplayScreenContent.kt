/*
 * Holds the arguments of one BikeDisplaySettingsScreen.ContentSection call so it can be repeated
 * with only a composer: invoking it calls ContentSection on tmp0Rcvr with the captured loading
 * flag, screen list, enabled flag and event sink.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsEvent
import app.bike.DisplayScreen
import runtimesupport.ComposeRuntimeHelpers

class BikeDisplayScreenContent(
    private val tmp0Rcvr: BikeDisplaySettingsScreen,
    private val isLoadingScreens: Boolean,
    private val bikeScreens: List<DisplayScreen>,
    private val isEnabled: Boolean,
    private val processUiAction: (BikeDisplaySettingsEvent) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The Int argument p1 is ignored; the captured changed flags are passed on with bit 0 set,
     * through updateChangedFlags.
     */
    override fun invoke(
        composer: Composer,
        p1: Int,
    ) = tmp0Rcvr.ContentSection(
        isLoadingScreens,
        bikeScreens,
        isEnabled,
        processUiAction,
        composer,
        ComposeRuntimeHelpers.updateChangedFlags(changed or 1),
    )
}
