package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.utils.RidePermissions
import com.dorsavia.core.android.PermissionManager
import com.dorsavia.core.android.PermissionManager.requestPermissions
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class RequestPermissionCoroutine(
    private val interactor: MyBikesScreenInteractors,
    private val action: BikeScanAction,
) {
    suspend fun FlowCollector<MyBikesScreenResult>.invoke() {
        // An empty permission result (no rationale shown) is emitted before the permission request is made.
        emit(MyBikesScreenResult.AddBikePermissionResult())

        // Only AddBikePermissionRationaleAccepted actions are valid here; any other action throws.
        val context = (action as BikeScanAction.AddBikePermissionRationaleAccepted).context

        val result =
            context.requestPermissions(
                RidePermissions.requiredPermissions,
            )

        // Any result other than AlreadyGranted or Granted ends the flow without emitting AddBikeClicked.
        if (result != PermissionManager.PermissionOutcome.AlreadyGranted && result != PermissionManager.CallbackResult.Granted) return

        val isAnalogBikesEnabled =
            interactor.remoteConfig
                .observeFeature(RemoteConfig.FeatureFlag.AnalogBikesFeature)
                .first() == true

        emit(MyBikesScreenResult.AddBikeClicked(isAnalogBikesEnabled))
    }
}
