/*
 * Holds add-bike view state: a permission outcome that defaults to null.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.core.android.PermissionManager

data class AddBikeViewState(
    val permissionResult: PermissionManager.PermissionOutcome? = null
)
