package com.dorsavia.android.ui.viewmodels

import chart.pkginfo.CoroutineUtils
import kotlinx.coroutines.flow.FlowCollector

class EmitRecordActionResult(
    private val action: RideAction,
) {

    suspend fun execute(collector: FlowCollector<MapUiState>) {
        // The cast throws ClassCastException for any action other than LaunchSystemSettings, and
        // then nothing is emitted.
        CoroutineUtils.launchSystemSettings((action as RideAction.LaunchSystemSettings).context)
        collector.emit(MapUiState.SettingsOpened)
    }
}
