/*
 * Closed set of add-bike page actions; only AddTurboBike carries data, the Context that
 * actionToResult uses to request ride permissions.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import android.content.Context

sealed interface BikePageAction {
    object AddBikeConfirmed : BikePageAction
    object AddBikeCancelled : BikePageAction
    object AddBikeDismissed : BikePageAction
    object AddBikeRetry : BikePageAction
    object AddAnalogBike : BikePageAction
    data class AddTurboBike(val context: Context) : BikePageAction
}
