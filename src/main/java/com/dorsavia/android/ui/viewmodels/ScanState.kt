/*
 * Defines the closed set of states for scanning and related settings screens. States without data
 * are singleton objects, compared by identity. States with a payload are data classes, compared by
 * value: permission strings, an info-card name, a profile name, remote-config values or roles, a
 * build number, or a toggle's new value. Because the class is sealed, a when over ScanState can be
 * exhaustive without an else branch.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.RemoteConfigValue

sealed class ScanState {
    object Idle : ScanState()
    /**
     * Carries a list of permission strings; the location variant below carries a single string
     * instead.
     */
    data class BluetoothPermissionRationaleNeeded(val permissionStrings: List<String>) : ScanState()
    object Loading : ScanState()
    object Refreshing: ScanState()
    object Dismissed: ScanState()
    object Cancelled: ScanState()
    object Retry: ScanState()
    object Started2: ScanState()
    object Stopped: ScanState()
    object Paused: ScanState()
    object Resumed: ScanState()
    object Reset: ScanState()
    object Cleared: ScanState()
    object Completed: ScanState()
    data class InfoCardAdded(val infoCardName: String) : ScanState()
    object DeletedInfoCards: ScanState()
    object Closed: ScanState()
    data class LocationPermissionRationaleNeeded(val permissionString: String) : ScanState()
    object Saved : ScanState()
    data class ProfileResult(
        val name: String
    ) : ScanState()
    /**
     * Values and roles arrive as separate states, so a consumer must handle each one on its own.
     */
    data class RemoteConfigResult(val values: List<RemoteConfigValue>) : ScanState()
    data class RemoteConfigRoles(val roles: List<String>) : ScanState()
    data class SetFakeBuildNumberResult(val buildNumber: Int) : ScanState()
    data class ToggleCriticalTaskResult(val newValue: Boolean) : ScanState()
    data class ToggleDebugLogsResult(val enabled: Boolean): ScanState()
    data class ToggleDoNotDisturbTaskResult(val newValue: Boolean) : ScanState()
    object Confirmed: ScanState()
    object Rejected: ScanState()
    object Accepted: ScanState()
}
