/*
 * Handles a Bluetooth permission click by emitting scan states to a collector. Below API S it
 * emits Saved at once. Otherwise it requests the scan and connect permissions, then maps the
 * outcome to Saved, to a rationale state carrying the permission strings, or to a connection state
 * emitted through the debug interactors.
 */
package com.dorsavia.android.ui.viewmodels

import android.Manifest
import android.os.Build
import com.dorsavia.core.android.PermissionManager
import kotlinx.coroutines.flow.FlowCollector
import com.dorsavia.android.ui.viewmodels.ScanState as ViewModelEvent

internal class ScanStartedAction(private val action: RecordScreenAction, private val interactors: DebugScreenInteractors) {
    suspend operator fun invoke(collector: FlowCollector<ViewModelEvent>) {
        when {
            // BLUETOOTH_SCAN and BLUETOOTH_CONNECT exist as runtime permissions only from API S,
            // so older versions skip the request.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> collector.emit(ViewModelEvent.Saved)
            else -> {
                // The cast requires a BluetoothPermissionButtonClicked action, which supplies the
                // context for the request, and any other action throws ClassCastException.
                action as RecordScreenAction.BluetoothPermissionButtonClicked

                when (val permissionOutcome = with(PermissionManager) { action.context.requestPermissions(listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)) }){
                    PermissionManager.PermissionOutcome.AlreadyGranted -> { collector.emit(ViewModelEvent.Saved)}
                    is PermissionManager.PermissionOutcome.RationaleNeeded -> {
                        collector.emit(ViewModelEvent.BluetoothPermissionRationaleNeeded(permissionOutcome.permissionStrings))
                    }
                    is PermissionManager.CallbackResult -> { interactors.emitConnectionState(collector, permissionOutcome) }
                }
            }
        }
    }
}
