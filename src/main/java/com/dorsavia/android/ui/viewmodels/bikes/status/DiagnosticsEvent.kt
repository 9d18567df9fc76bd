package com.dorsavia.android.ui.viewmodels.bikes.status

/**
 * The advanced diagnostics' actions: start the check, stop (leave) it, check the bike again.
 */
sealed class DiagnosticsEvent {
    object Start : DiagnosticsEvent()
    object Stop : DiagnosticsEvent()
    object Refresh : DiagnosticsEvent()
}
