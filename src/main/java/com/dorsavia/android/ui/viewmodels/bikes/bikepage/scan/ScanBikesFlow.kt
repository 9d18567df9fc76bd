/*
 * Handles the user accepting the permission rationale by requesting ride permissions again. Once
 * they are granted, it connects the chosen bike and forwards every connection result to the
 * collector.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import com.dorsavia.android.utils.RidePermissions
import com.dorsavia.core.android.PermissionManager
import com.dorsavia.core.android.PermissionManager.requestPermissions
import kotlinx.coroutines.flow.FlowCollector

internal class ScanBikesFlow(
    private val interactors: MyBikesScreenInteractors,
    private val action: BikeScanAction.BikeSelectPermissionRationaleAccepted,
) {
    suspend operator fun invoke(
        collector: FlowCollector<MyBikesScreenResult>
    ) {
        val result = action.context.requestPermissions(
            RidePermissions.requiredPermissions
        )
        // Only AlreadyGranted or Granted continues; every other result reports back with
        // default arguments.
        if (result != PermissionManager.PermissionOutcome.AlreadyGranted && result != PermissionManager.CallbackResult.Granted) {
            collector.emit(MyBikesScreenResult.BikeSelectedPermissionResult())
            return
        }

        // The connection is collected in this coroutine and not launched separately. ScreenClosed
        // is therefore emitted only after the connect flow completes, and any error it throws
        // escapes before that.
        MyBikesScreenInteractors
            .connect(interactors, action.bike)
            .collect(collector)
        collector.emit(MyBikesScreenResult.ScreenClosed)
    }
}
