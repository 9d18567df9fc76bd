/*
 * Emits a refresh state, then requests the ride permissions through the action's context and
 * connects to the action's bike only if they are already granted or granted through the callback,
 * forwarding every state the connection flow emits.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.android.utils.RidePermissions
import com.dorsavia.core.android.PermissionManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Checks to make sure the user has granted permissions, and then runs the appropriate action
 */
class ActionResultHandler(
    private val action: BikePageAction2,
    private val interactors: BikeDetailsInteractors,
) {

    suspend fun handle(collector: FlowCollector<BikeDetailsState>) {
        // Emitted before the permission request, so the collector sees it even when permission is
        // denied.
        collector.emit(BikeDetailsState.BikeDataRefresh)
        (action as BikePageAction2.ConnectPermissionsGranted)
            .also {
                val permissionsResult = with(PermissionManager) {
                    it.context.requestPermissions(RidePermissions.requiredPermissions)
                }
                when (permissionsResult) {
                    PermissionManager.PermissionOutcome.AlreadyGranted, is PermissionManager.CallbackResult.Granted -> Unit
                    else -> return
                }
                collector.emitAll(interactors.connectToBike(it.bike, it.cta))
            }
    }
}
