/*
 * Turns a ConnectToBike action into states. It asks PermissionManager for the ride permissions,
 * then either forwards every state from the connect interactor or emits one event carrying the
 * permission result.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.android.utils.RidePermissions
import com.dorsavia.core.android.PermissionManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Result for ConnectToBike: connects once the ride permissions are granted,
 * otherwise reports the permission outcome.
 */
class ActionToResultPermissionContinuation(
    private val action: BikePageAction2,
    private val interactors: BikeDetailsInteractors
) {
    suspend operator fun invoke(
        downstream: FlowCollector<BikeDetailsState>
    ) {
        // The cast throws if the action is not ConnectToBike, so this continuation must only be
        // built for that action.
        val act = action as BikePageAction2.ConnectToBike
        when (val permissionState = with(PermissionManager) { act.context.requestPermissions(RidePermissions.requiredPermissions) }) {
            // An earlier grant and a grant from the callback both count as success. Any other
            // outcome goes to the else branch.
            PermissionManager.PermissionOutcome.AlreadyGranted, PermissionManager.CallbackResult.Granted -> {
                downstream.emitAll(interactors.connectToBike(act.bike, act.cta))
            }
            else -> {
                // The outcome is passed on unchanged.
                downstream.emit(BikeDetailsState.BikeResultEvent(permissionState))
            }
        }

    }
}
