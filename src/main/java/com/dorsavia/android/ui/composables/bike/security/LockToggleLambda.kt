/*
 * Sends ChangeLockState with the isBikeLocked value fixed at construction; that value never
 * updates, so a later lock change reaches the action only through a new instance.
 */
package com.dorsavia.android.ui.composables.bike.security

import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityAction
import kotlin.jvm.internal.Lambda

internal class LockToggleLambda(
    private val isBikeLocked: Boolean,
    private val processUiAction: (BikeSecurityAction) -> Unit
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        this.processUiAction(BikeSecurityAction.ChangeLockState(this.isBikeLocked))
    }
}
