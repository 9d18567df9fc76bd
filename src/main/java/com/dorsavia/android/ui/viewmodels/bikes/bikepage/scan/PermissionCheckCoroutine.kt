/*
 * Handles an add-bike click by requesting the ride permissions. It emits AddBikeClicked with the
 * analog-bikes flag when they are granted, or the raw permission outcome otherwise.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.utils.RidePermissions
import com.dorsavia.core.android.PermissionManager
import com.dorsavia.core.android.PermissionManager.requestPermissions
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class PermissionCheckCoroutine(
    private val interactor: MyBikesScreenInteractors,
) {
    suspend fun FlowCollector<MyBikesScreenResult>.invoke(action: BikeScanAction) {
        // Any action other than AddBikeClicked makes this cast throw ClassCastException.
        val context = (action as BikeScanAction.AddBikeClicked).context
        val permissionOutcome = context.requestPermissions(
            RidePermissions.requiredPermissions,
        )
        // A grant that already existed and a grant from the permission callback both count as
        // success; any other outcome counts as failure.
        val permissionResult =
            permissionOutcome == PermissionManager.PermissionOutcome.AlreadyGranted ||
                permissionOutcome == PermissionManager.CallbackResult.Granted

        // Only the flag's first value is read, and a null value counts as disabled.
        val isAnalogBikesEnabled =
            interactor.remoteConfig
                .observeFeature(RemoteConfig.FeatureFlag.AnalogBikesFeature)
                .first() == true

        if (permissionResult) {
            emit(MyBikesScreenResult.AddBikeClicked(isAnalogBikesEnabled))
        } else {
            emit(MyBikesScreenResult.BikeSelectedPermissionResult(permissionOutcome))
        }
    }
}
