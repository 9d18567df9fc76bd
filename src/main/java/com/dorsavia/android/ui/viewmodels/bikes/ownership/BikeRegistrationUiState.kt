/*
 * UI-facing model of the registration screen: either no bike, or a bike in one of three ownership
 * states with the flags each state needs.
 */
package com.dorsavia.android.ui.viewmodels.bikes.ownership

import com.dorsavia.bikes.database.Bike

sealed class BikeRegistrationUiState {
    object UnregisteredUiState : BikeRegistrationUiState()

    sealed class BikeUiState : BikeRegistrationUiState() {

        abstract val bike: Bike

        data class RegisteredToOtherAccount(
            override val bike: Bike
        ) : BikeUiState()

        data class NotRegistered(
            override val bike: Bike,
            val isRegistrationInProgress: Boolean,
        ) : BikeUiState()

        /**
         * Dialog and progress flags default to false, so they must be set explicitly to show
         * either one.
         */
        data class Registered(
            override val bike: Bike,
            val purchaseDate: String,
            val isSecondHand: Boolean,
            val showUnregisterDialog: Boolean = false,
            val isRegistrationInProgress: Boolean = false,
        ) : BikeUiState()
    }
}
