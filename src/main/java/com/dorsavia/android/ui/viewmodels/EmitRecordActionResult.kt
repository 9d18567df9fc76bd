/*
 * Opens the system settings from the context carried by the ride action, then emits SettingsOpened
 * to the map collector.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import utils.launchSystemSettings

class EmitRecordActionResult(
    private val action: RideAction,
) {

    suspend fun execute(collector: FlowCollector<MapUiState>) {
        (action as RideAction.LaunchSystemSettings).context.launchSystemSettings()
        collector.emit(MapUiState.SettingsOpened)
    }
}
