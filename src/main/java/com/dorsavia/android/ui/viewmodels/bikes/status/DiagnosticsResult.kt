package com.dorsavia.android.ui.viewmodels.bikes.status

/**
 * The more-info screen's one action: its back arrow.
 */
sealed class DiagnosticsResult {
    object Complete : DiagnosticsResult()
}
