/*
 * Checks whether every precondition for starting a ride on its own holds, given a bike, the
 * recording state, bike system readiness and account setup.
 */
package com.dorsavia.android.connectedbike

import android.Manifest
import com.dorsavia.bikes.database.Bike
import com.dorsavia.core.android.PermissionManager
import com.dorsavia.ridemanager.RecordingState

@Suppress("InvokeFunDoOperator")
internal class AutoStartReadyCriteria(private val autoStartMonitor: AutoStartMonitor) :
    suspend (Bike, RecordingState, Boolean, Boolean) -> Boolean {

    /**
     * The checks short-circuit in order, so the fine location permission is only queried once the
     * flag, the Idle state and system readiness all pass; the first false makes the result false.
     */
    override suspend fun invoke(
        bike: Bike,
        recordingState: RecordingState,
        isBikeSystemReady: Boolean,
        isUserAccountSetUp: Boolean
    ): Boolean =
        bike.autoRideRecordingEnabled &&
                recordingState == RecordingState.Idle.INSTANCE &&
                isBikeSystemReady &&
                PermissionManager.hasPermission(autoStartMonitor.context, Manifest.permission.ACCESS_FINE_LOCATION) &&
                isUserAccountSetUp

}
