/*
 * Wraps one call to the settings screen's RideRecordingSection as a composable lambda, holding its
 * arguments from construction and passing them, with the composer the caller supplies, on every
 * invocation.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.Composer
import compose.ComposeRuntimeHelpers.updateChangedFlags
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction
import com.dorsavia.bikes.database.Bike
import com.dorsavia.design.components.list.ListItemRenderer

internal class RideRecordingSectionContent(
    private val screen: BikeSettingsScreen,
    private val remoteRenderer: ListItemRenderer,
    private val bike: Bike,
    private val isRideRecordingEnabled: Boolean,
    private val processUiAction: (BikeSettingsAction) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) = with(screen) {
        // The changed seed gets its lowest bit set before updateChangedFlags, so a seed of 4 goes
        // in as 5 and 5 stays 5.
        RideRecordingSection(
            remoteItemRenderer = remoteRenderer,
            bike = bike,
            isRideRecordingEnabled = isRideRecordingEnabled,
            processUiAction = processUiAction,
            composer = p1,
            changed = updateChangedFlags(changed or 1),
        )
    }
}
