package com.dorsavia.android.ui.viewmodels.bikes.ownership

import com.dorsavia.bikes.database.Bike2

/**
 * Inputs handled by BikeRegisterInteractors.processAction.
 */
sealed interface BikeRegisterAction {
    data class Register(val bike: Bike2) : BikeRegisterAction
    object ConfirmRegisterAction : BikeRegisterAction
}
