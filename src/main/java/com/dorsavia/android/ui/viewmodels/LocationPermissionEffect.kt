/*
 * Handles a click on the location permission button by requesting fine location and reporting the
 * outcome as a ScanState, imported here under the name ViewModelEvent.
 */
package com.dorsavia.android.ui.viewmodels

import android.Manifest.permission
import com.dorsavia.core.android.PermissionManager
import kotlinx.coroutines.flow.FlowCollector
import com.dorsavia.android.ui.viewmodels.ScanState as ViewModelEvent

internal class LocationPermissionEffect(
    private val action: RecordScreenAction,
    private val interactors: DebugScreenInteractors
) {
    suspend operator fun invoke(collector: FlowCollector<ViewModelEvent>) {
        // The action must be LocationPermissionButtonClicked; any other action throws a
        // ClassCastException here.
        val context = (action as RecordScreenAction.LocationPermissionButtonClicked).context
        when (val result = with(PermissionManager) { context.requestPermission(permission.ACCESS_FINE_LOCATION) }) {
            // Already granted reports Saved, a rationale reports only the first permission string,
            // and callback results are turned into states by the interactors.
            PermissionManager.PermissionOutcome.AlreadyGranted -> collector.emit(ViewModelEvent.Saved)
            is PermissionManager.PermissionOutcome.RationaleNeeded ->
                collector.emit(
                    ViewModelEvent.LocationPermissionRationaleNeeded(result.permissionStrings[0])
                )
            is PermissionManager.CallbackResult -> interactors.emitPermissionState(collector, result)
        }
    }
}
