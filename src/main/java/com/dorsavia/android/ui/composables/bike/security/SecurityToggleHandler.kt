/*
 * Toggles PIN visibility from a three-string callback: each call ignores its arguments and sends
 * ShowPin with the opposite of state.isVisible to processUiAction.
 */
package com.dorsavia.android.ui.composables.bike.security

import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityAction
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityPinState

internal class SecurityToggleHandler(
    private val processUiAction: (BikeSecurityAction) -> Unit,
    private val state: BikeSecurityPinState,
) : (String, String, String?) -> Unit {
    override fun invoke(p1: String, p2: String, p3: String?) {
        processUiAction(BikeSecurityAction.ShowPin(!state.isVisible))
    }
}
