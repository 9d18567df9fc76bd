package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.core.android.PermissionManager
import com.dorsavia.android.utils.RidePermissions
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<BikePageEffect>.actionToResult(action: AddBikeAction) {
    // The cast throws for any AddBikeAction other than AddTurboBike, so callers must pass only
    // that case.
    val permissionResult = PermissionManager.requestPermissions(
        (action as AddBikeAction.AddTurboBike).context,
        RidePermissions.requiredPermissions,
    )

    when (permissionResult) {
        // Both an earlier grant and a fresh grant navigate back; any other outcome is forwarded so
        // the screen can ask again.
        PermissionManager.PermissionOutcome.AlreadyGranted,
        PermissionManager.CallbackResult.Granted -> emit(BikePageEffect.NavigateBackEffect)
        else -> emit(BikePageEffect.RequestPermissionEffect(permissionResult))
    }
}
