/*
 * One-off effects for the ownership screen: a toast given by string resource id, or a Uri to
 * launch.
 */
package com.dorsavia.android.ui.viewmodels.bikes.ownership

import android.net.Uri
import androidx.annotation.StringRes

sealed class BikeOwnershipEffect {
    data class ShowToast(@StringRes val messageId: Int) : BikeOwnershipEffect()
    data class LaunchRiderCare(val uri: Uri) : BikeOwnershipEffect()
}
