/*
 * Effects emitted by BikeServiceDetailsInteractors: the download has started, a failure with its
 * message, URIs to open, a state reset, and whether a cached PDF exists.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import android.net.Uri

sealed interface BikeServiceDetailsEffect {
    object DownloadStarted : BikeServiceDetailsEffect
    data class FailedToDownloadPDF(val message: String) : BikeServiceDetailsEffect
    data class MoreInfoPressed(val uri: Uri) : BikeServiceDetailsEffect
    object ClearState : BikeServiceDetailsEffect
    data class OpenPDF(val uri: Uri) : BikeServiceDetailsEffect
    data class PdfAvailable(val isAvailable: Boolean) : BikeServiceDetailsEffect
}
