/*
 * Handles granted scan permissions by requesting the ride permissions when a context is present,
 * then emitting a data refresh followed by navigation to the scan screen.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.android.utils.RidePermissions
import com.dorsavia.core.android.PermissionManager
import kotlinx.coroutines.flow.FlowCollector
import app.navigation.Screen

class ScanBikesAction(private val action: BikePageAction2.ScanPermissionsGranted) {
    suspend operator fun invoke(collector: FlowCollector<BikeDetailsState>) {
        // With a null context the permission request is skipped, but both emissions below still
        // happen.
        action.context?.let { with(PermissionManager) { it.requestPermissions(RidePermissions.requiredPermissions) } }

        collector.emit(BikeDetailsState.BikeDataRefresh)

        collector.emit(
            BikeDetailsState.NavigateTo(
                Screen.ScanBikes
            )
        )
    }
}
