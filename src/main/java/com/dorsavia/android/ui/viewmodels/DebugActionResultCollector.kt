/*
 * Turns an accepted location rationale into scan states: it emits Completed first, then requests
 * the action's permission and has the interactors emit the outcome on the same collector.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.core.android.PermissionManager
import kotlinx.coroutines.flow.FlowCollector

class DebugActionResultCollector(
    private val action: RecordScreenAction.LocationRationaleAccepted,
    private val interactors: DebugScreenInteractors
) {
    suspend operator fun invoke(collector: FlowCollector<ScanState>) {
        collector.emit(ScanState.Completed)
        interactors.emitPermissionState(
            collector,
            with(PermissionManager) { action.context.requestPermission(action.permissionString) }
        )
    }
}
