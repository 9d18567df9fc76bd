/*
 * Immutable auto-lock and auto-unlock flags plus a loading flag, all false by default.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

data class BikeSecurityAutoLockUnlockState(
    val isAutoLockEnabled: Boolean = false,
    val isAutoUnlockEnabled: Boolean = false,
    val isAutoLockLoading: Boolean = false,
)
