package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import android.content.Context

/**
 * Outcomes of the add-bike flow; only AddTurboBike carries data, the Context used to request
 * permissions.
 */
sealed interface AddBikeAction {
    object AddBikeConfirmed : AddBikeAction
    object AddBikeCancelled : AddBikeAction
    object AddBikeDismissed : AddBikeAction
    object AddBikeRetry : AddBikeAction
    data class AddTurboBike(val context: Context) : AddBikeAction
}
