/*
 * Immutable pairing of an optional permission outcome with an optional bike; both default to null,
 * so an empty instance means neither is known yet.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import com.dorsavia.bikes.database.Bike
import com.dorsavia.core.android.PermissionManager

data class MyBikePermissionState(
    val permissionResult: PermissionManager.PermissionOutcome? = null,
    val bike: Bike? = null
)
