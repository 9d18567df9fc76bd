/*
 * Opens the app's system settings screen for a LaunchSystemSettings action, then reports the scan
 * as completed.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.ui.composables.openAppSettings
import kotlinx.coroutines.flow.FlowCollector

internal class DebugActionToResultEmitter(
    private val action: RecordScreenAction
) {
    suspend operator fun invoke(collector: FlowCollector<ScanState>) {
        // Any other action type throws ClassCastException here.
        val context = (action as RecordScreenAction.LaunchSystemSettings).context
        openAppSettings(context)

        collector.emit(ScanState.Completed)
    }
}
