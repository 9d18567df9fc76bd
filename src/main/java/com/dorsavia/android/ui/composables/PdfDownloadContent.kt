/*
 * Renders the PDF download button of the bike service screen by forwarding the captured flags and
 * callback to screen.downloadButton.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.BikeScreenAction
import runtime.ComposeRuntimeHelpers

class PdfDownloadContent(val screen: BikeServiceDetailsScreen, val isPdfDownloaded: Boolean, val isPdfLoading: Boolean, val processUiAction: Function1<BikeScreenAction, Unit>, val changedFlags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Or-ing with 1 sets the lowest bit of changedFlags before it is updated and passed on.
        screen.downloadButton(isPdfDownloaded, isPdfLoading, processUiAction, composer, ComposeRuntimeHelpers.updateChangedFlags(((changedFlags) or (1))))
    }
}
