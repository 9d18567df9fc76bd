/*
 * Immutable screen state holding loading flags, remote config values and roles, an optional
 * permission rationale and toggles; every field has a default, so a no-argument call gives the
 * idle state.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.RemoteConfigValue

/**
 * Being a data class, it is updated with copy, which keeps every field not named.
 */
data class DebugScreenState(
    val txtLogsLoading: Boolean = false,
    val jsonLogsLoading: Boolean = false,
    val remoteLogsLoading: Boolean = false,
    val fitFileLoading: Boolean = false,
    val remoteConfig: List<RemoteConfigValue> = listOf(),
    val remoteConfigRoles: List<String> = listOf(),
    val permissionRationale: PermissionRationale? = null,
    val debugLogsEnabled: Boolean = false,
    val fakeBuildNumber: Int? = null,
    val criticalTaskIsOn: Boolean = false,
    val doNotDisturbTaskIsOn: Boolean = false
)
