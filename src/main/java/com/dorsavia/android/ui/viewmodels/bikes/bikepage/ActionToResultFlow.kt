package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.core.android.PermissionManager
import com.dorsavia.android.utils.RidePermissions
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<BikePageEffect>.actionToResult(action: BikePageAction) {
    // The cast throws for any BikePageAction other than AddTurboBike, so callers must pass only
    // that case.
    val permissionResult = with(PermissionManager) {
        (action as BikePageAction.AddTurboBike).context.requestPermissions(RidePermissions.requiredPermissions)
    }

    when (permissionResult) {
        // Both an earlier grant and a fresh grant navigate back; any other outcome is forwarded so
        // the screen can ask again.
        PermissionManager.PermissionOutcome.AlreadyGranted,
        PermissionManager.CallbackResult.Granted -> emit(BikePageEffect.NavigateBackEffect)
        else -> emit(BikePageEffect.RequestPermissionEffect(permissionResult))
    }
}
