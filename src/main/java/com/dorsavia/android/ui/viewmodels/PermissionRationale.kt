/*
 * Sealed outcomes of a permission check: no rationale, a Bluetooth rationale listing several
 * permission strings, a location rationale carrying one, or denial.
 */
package com.dorsavia.android.ui.viewmodels

sealed class PermissionRationale {
    object NoRationale : PermissionRationale()
    data class BluetoothPermissionRationale(
        val permissionStrings: List<String>,
    ) : PermissionRationale()

    data class LocationPermissionRationale(
        val permissionString: String,
    ) : PermissionRationale()

    object PermissionDenied : PermissionRationale()
}
