/*
 * Handles an accepted Bluetooth rationale by emitting Completed, requesting the listed permissions
 * through PermissionManager, and passing the result to the interactors to emit a connection state.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.core.android.PermissionManager
import kotlinx.coroutines.flow.FlowCollector

internal class DebugActionToResultFlow(
    private val action: RecordScreenAction,
    private val interactors: DebugScreenInteractors
) {
    suspend operator fun invoke(collector: FlowCollector<ScanState>) {
        val completedEvent = ScanState.Completed
        // Completed is emitted before the permissions are requested.
        collector.emit(completedEvent)
        // Any other action type throws ClassCastException.
        val bluetoothAction = action as RecordScreenAction.BluetoothRationaleAccepted
        val result = with(PermissionManager) { bluetoothAction.context.requestPermissions(bluetoothAction.permissionStrings) }
        interactors.emitConnectionState(collector, result)
    }
}
