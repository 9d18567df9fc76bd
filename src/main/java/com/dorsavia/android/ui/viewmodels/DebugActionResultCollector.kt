package com.dorsavia.android.ui.viewmodels

import com.dorsavia.core.android.PermissionManager
import kotlinx.coroutines.flow.FlowCollector

class DebugActionResultCollector(
    private val action: RecordScreenAction.LocationRationaleAccepted,
    private val interactors: DebugScreenInteractors
) {
    context(FlowCollector<ViewModelEvent>)
    suspend operator fun invoke() {
        // Completed is emitted before the permission request, so the screen finishes the action
        // without waiting for the user's answer.
        emit(ViewModelEvent.Completed)
        interactors.emitPermissionState(
            permissionResult = PermissionManager.requestPermission(
                action.context,
                action.permissionString
            )
        )
    }
}
