/*
 * Sealed set of bike details effects, each carrying only its own payload; connection and
 * charge-read failure reasons may be null, but a disconnect reason may not.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import android.net.Uri

sealed class BikeDetailsEffect {
    data class OpenExternalBrowser(val uri: Uri) : BikeDetailsEffect()
    data class ShowConnectionFailedToast(val reason: String?) : BikeDetailsEffect()
    object HideConnectionError : BikeDetailsEffect()
    data class ShowDisconnectReasonToast(val reason: String) : BikeDetailsEffect()
    data class StateOfChargeReadFailure(val reason: String?) : BikeDetailsEffect()
}
