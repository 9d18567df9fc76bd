/*
 * Tracks the PDF report download for bike service details. handleResult gets each interactor
 * update with the current state and returns the next state, sending one-off view effects for more
 * info, PDF sharing and toasts. The flags isDownloadingPdfReport and pdfReportAlreadyDownloaded
 * move through a start, share or fail cycle. ClearState navigates back without touching state.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class BikeServiceDetailsViewModel(
    private val navigationManager: NavigationManager,
    dispatcher: CoroutineDispatchers,
    interactors: BikeServiceDetailsInteractors
) : CoroutineViewModel<BikeServiceDetailsState, BikeScreenAction, BikeServiceDetailsEffect, ViewEffect>(
    dispatcher = dispatcher.ioDispatcher,
    interactors = interactors,
    initialState = BikeServiceDetailsState()
) {

    override suspend fun handleResult(
        state: BikeServiceDetailsState,
        update: BikeServiceDetailsEffect
    ): BikeServiceDetailsState {
        return when (update) {
            BikeServiceDetailsEffect.ClearState -> {
                navigationManager.navigateBack()
                state
            }
            is BikeServiceDetailsEffect.MoreInfoPressed -> {
                emitResult(ViewEffect.LaunchMoreInfo(update.uri))
                state
            }
            is BikeServiceDetailsEffect.OpenPDF -> {
                // The share effect is emitted before the returned state marks the report as
                // downloaded and ends the download.
                emitResult(ViewEffect.LaunchPdfShare(update.uri))
                state.copy(
                    pdfReportAlreadyDownloaded = true,
                    isDownloadingPdfReport = false
                )
            }
            // Sets only the downloading flag. OpenPDF or FailedToDownloadPDF clears it again, so a
            // download that reports neither leaves the flag true.
            BikeServiceDetailsEffect.DownloadStarted -> state.copy(
                isDownloadingPdfReport = true
            )
            is BikeServiceDetailsEffect.PdfAvailable -> state.copy(
                pdfReportAlreadyDownloaded = update.isAvailable
            )
            is BikeServiceDetailsEffect.FailedToDownloadPDF -> {
                // On failure both flags are reset, so the report counts as not downloaded even if
                // PdfAvailable had set it earlier.
                emitResult(ViewEffect.ShowToast(update.message))
                state.copy(
                    pdfReportAlreadyDownloaded = false,
                    isDownloadingPdfReport = false
                )
            }
        }
    }
}
