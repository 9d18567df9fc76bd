/*
 * Defines every state the bike ownership logic can be in. These are loading and idle, an ownership
 * result carrying the bike, and single-purpose states for registration, the unregister dialog,
 * navigation, messages and errors.
 */
package com.dorsavia.android.ui.viewmodels.bikes.ownership

import com.dorsavia.bikes.database.Bike

sealed class BikeOwnershipState {

    object LoadingState : BikeOwnershipState()
    object IdleState : BikeOwnershipState()

    /**
     * Only these three results carry a bike. They expose it through the shared abstract property,
     * so callers can read it without matching the subtype.
     */
    sealed class BikeOwnershipResult : BikeOwnershipState() {
        abstract val bike: Bike
        data class NotRegistered(override val bike: Bike) : BikeOwnershipResult()
        data class Registered(override val bike: Bike) : BikeOwnershipResult()
        data class RegisteredToOtherAccount(override val bike: Bike) : BikeOwnershipResult()
    }

    object UnregisteredState : BikeOwnershipState()
    object RegistrationInProgressState : BikeOwnershipState()
    data class ShowUnregisterDialog(val bike: Bike) : BikeOwnershipState()
    object ConfirmUnregisterState : BikeOwnershipState()
    object DismissDialogState : BikeOwnershipState()
    object NavigateBackState : BikeOwnershipState()
    object ShowMessageState : BikeOwnershipState()
    object ErrorState : BikeOwnershipState()
    object UnregisterSuccessState : BikeOwnershipState()
}
