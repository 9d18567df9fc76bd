/*
 * One-off effects sent from the scan view model, separate from its persistent state; the reason
 * and error texts may be null.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

sealed interface ScanEffect {
    object ShowScanning : ScanEffect
    object ShowPermissionDenied : ScanEffect
    data class ScanFailure(val error: String?) : ScanEffect
    object NavigateBack : ScanEffect
    data class ShowConnectionFailedToast(val reason: String? = null) : ScanEffect
    data class ShowDisconnectReasonToast(val reason: String? = null) : ScanEffect
}
