/*
 * User intents for the bike ownership screen: register, confirmed unregister and show-dialog carry
 * the target Bike, while dismiss, help and back carry no data.
 */
package com.dorsavia.android.ui.viewmodels.bikes.ownership

import com.dorsavia.bikes.database.Bike

sealed class BikeOwnershipAction {
    data class Register(val bike: Bike) : BikeOwnershipAction()
    data class UnregisterConfirmed(val bike: Bike) : BikeOwnershipAction()
    data class ShowUnregisterDialog(val bike: Bike) : BikeOwnershipAction()
    object Dismiss : BikeOwnershipAction()
    object Help : BikeOwnershipAction()
    object Back : BikeOwnershipAction()
}
