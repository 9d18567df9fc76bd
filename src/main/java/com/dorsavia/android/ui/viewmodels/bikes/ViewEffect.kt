/*
 * Side effects for the screen: sharing a PDF, showing a toast or opening a more-info link.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import android.net.Uri

sealed interface ViewEffect {
    data class LaunchPdfShare(val uri: Uri) : ViewEffect
    data class ShowToast(val message: String) : ViewEffect
    data class LaunchMoreInfo(val uri: Uri) : ViewEffect
}
