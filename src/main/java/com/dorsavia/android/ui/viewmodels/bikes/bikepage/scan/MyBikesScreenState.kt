/*
 * Immutable screen state; the defaults mean no bikes, no dialog, not refreshing, default
 * permissions.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

data class MyBikesScreenState(
    val bikes: List<BikeState> = emptyList(),
    val dialogState: BikeDialogState? = null,
    val isRefreshing: Boolean = false,
    val permissionState: MyBikePermissionState = MyBikePermissionState(),
)
