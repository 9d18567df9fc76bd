/*
 * Boolean callback that sends EnableAutoLock, carrying the received checked value, to
 * processUiAction for both true and false.
 */
package com.dorsavia.android.ui.composables.bike.security

import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityAction
import kotlin.jvm.internal.Lambda

internal class FlagActionLambda(
    private val processUiAction: (BikeSecurityAction) -> Unit
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        this.processUiAction(BikeSecurityAction.EnableAutoLock(checked))
    }
}
