/*
 * One-off UI events from the scan screen; the toast reason may be null.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

sealed interface ScanBikesUiEvent {
    data class MyBikesToast(val reason: String?) : ScanBikesUiEvent
}
