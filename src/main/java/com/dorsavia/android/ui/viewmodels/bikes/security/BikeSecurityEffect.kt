/*
 * Side effects for the security screen to carry out: show a toast, or launch a Uri.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

import android.net.Uri

sealed interface BikeSecurityEffect {
    data class ShowToast(val message: String?) : BikeSecurityEffect
    data class LaunchRiderCare(val uri: Uri) : BikeSecurityEffect
}
