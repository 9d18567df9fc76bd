/*
 * These are the states the diagnostics screen moves through; only Diagnosing and BikeInfo carry
 * data, and the rest are singletons compared by identity.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

sealed class DiagnosticsUiState {
    object Idle : DiagnosticsUiState()
    data class Diagnosing(val progress: Int) : DiagnosticsUiState()
    data class BikeInfo(val name: String?, val isConnected: Boolean) : DiagnosticsUiState()
    object Unavailable : DiagnosticsUiState()
    object Finished : DiagnosticsUiState()
    object Dismissed : DiagnosticsUiState()
}
