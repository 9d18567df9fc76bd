/*
 * Callback that reads a shared mutable action holder at call time and forwards its current action
 * to processUiAction, or does nothing while the holder is null.
 */
package com.dorsavia.android.ui.composables.bike.security

import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityAction
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class InvokeIfActionPresentLambda(
    private val action: Ref.ObjectRef<BikeSecurityAction?>,
    private val processUiAction: (BikeSecurityAction) -> Unit
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val bikeSecurityAction = this.action.element
        if (bikeSecurityAction != null) {
            this.processUiAction.invoke(bikeSecurityAction)
        }
    }
}
