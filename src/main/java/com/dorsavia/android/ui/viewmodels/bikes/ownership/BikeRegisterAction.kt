/*
 * Actions fed to the registration handler: pair a given bike, or confirm registration.
 */
package com.dorsavia.android.ui.viewmodels.bikes.ownership

import com.dorsavia.bikes.database.Bike

sealed interface BikeRegisterAction {
    data class Register(val bike: Bike) : BikeRegisterAction
    object ConfirmRegisterAction : BikeRegisterAction
}
