/*
 * Wraps processUiAction as a no-argument callback. Each call passes the shared RefreshLockState
 * instance, so repeated taps send the identical object.
 */
package com.dorsavia.android.ui.composables.bike.security

import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityAction
import kotlin.jvm.internal.Lambda

/**
 * Sends RefreshLockState.
 */
internal class RefreshLockStateLambda(
    private val processUiAction: (BikeSecurityAction) -> Unit
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        this.processUiAction(BikeSecurityAction.RefreshLockState.INSTANCE)
    }
}
