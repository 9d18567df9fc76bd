package com.dorsavia.android.ui.composables.bike.security

import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityAction
import kotlin.jvm.internal.Lambda

/**
 * Takes three strings to fit the callback's shape, but ignores them and always sends
 * DisableAutoUnlock (the edit-PIN row's tap).
 */
internal class OnDismissLambda(
    private val processUiAction: (BikeSecurityAction) -> Unit
) : Lambda<Unit>(3),
    Function3<String, String, String?, Unit> {
    override fun invoke(firstValue: String, secondValue: String, thirdValue: String?) {
        this.processUiAction.invoke(BikeSecurityAction.DisableAutoUnlock.INSTANCE)
    }

}
