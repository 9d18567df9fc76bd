/*
 * Holds the arguments for the settings screen's RemoteSection, including the two battery Resource
 * values, and replays them into that call each time it is composed with a composer.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.Composer
import app.bike.Resource
import compose.ComposeRuntimeHelpers.updateChangedFlags
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction
import com.dorsavia.design.components.list.ListItemRenderer

internal class SettingsSectionContent(
    private val screen: BikeSettingsScreen,
    private val remoteRenderer: ListItemRenderer,
    private val batteryBeeper: Resource<Boolean>,
    private val batteryKeyVibration: Resource<Boolean>,
    private val processUiAction: (BikeSettingsAction) -> Unit,
    private val changedSeed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) = with(screen) {
        // changedSeed is or-ed with 1 before updateChangedFlags, so 8 becomes 9; the seed is
        // captured once, so every invocation sends the same flags.
        RemoteSection(
            remoteItemRenderer = remoteRenderer,
            batteryBeeperResource = batteryBeeper,
            batteryKeyVibrationResource = batteryKeyVibration,
            processUiAction = processUiAction,
            composer = p1,
            changed = updateChangedFlags(changedSeed or 1),
        )
    }
}
