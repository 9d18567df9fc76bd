/*
 * One-off effect telling the screen to open the store finder at a URI.
 */
package com.dorsavia.android.ui.viewmodels.bikes.service

import android.net.Uri

sealed interface BikeServiceEffect {
    data class LaunchStoreFinder(val uri: Uri): BikeServiceEffect
}
