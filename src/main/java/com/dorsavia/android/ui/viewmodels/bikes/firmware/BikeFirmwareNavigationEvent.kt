/*
 * A navigation event asking for a browser to be opened at the given Uri.
 */
package com.dorsavia.android.ui.viewmodels.bikes.firmware

import android.net.Uri

sealed interface BikeFirmwareNavigationEvent {
    data class OpenBrowser(val uri: Uri) : BikeFirmwareNavigationEvent
}
