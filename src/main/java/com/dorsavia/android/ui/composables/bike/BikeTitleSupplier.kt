package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.MutableState
import com.dorsavia.bikes.database.Bike
import androidx.compose.runtime.mutableStateOf

// Creates the initial state holding the bike's display name
class BikeTitleSupplier(private val bike: Bike) : () -> MutableState<String?> {
    /**
     * Seeds the state from the bike's displayName, which may be null.
     */
    override fun invoke(): MutableState<String?> = mutableStateOf(bike.displayName)
}
