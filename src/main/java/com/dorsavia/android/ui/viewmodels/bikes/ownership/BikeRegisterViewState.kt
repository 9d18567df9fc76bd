/*
 * Holds the registration screen's bike, null until set, and a registering flag.
 */
package com.dorsavia.android.ui.viewmodels.bikes.ownership

import com.dorsavia.bikes.database.Bike

data class BikeRegisterViewState(
    val bike: Bike? = null,
    val isRegistering: Boolean = false
)
