package com.dorsavia.android.ui.composables.bike.security

import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityAction
import kotlin.jvm.internal.Lambda

/**
 * Despite its name, this sends RefreshLockState.
 */
internal class EmitSecondActionLambda(
    private val processUiAction: (BikeSecurityAction) -> Unit
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        this.processUiAction(BikeSecurityAction.RefreshLockState.INSTANCE)
    }
}
