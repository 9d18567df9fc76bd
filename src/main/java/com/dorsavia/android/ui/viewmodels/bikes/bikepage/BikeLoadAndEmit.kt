/*
 * Takes only the first value of the repository's bike flow and, when that bike is non-null, emits
 * a card event carrying its registration flag.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class BikeLoadAndEmit(private val interactors: BikeDetailsInteractors) {
    suspend operator fun invoke(collector: FlowCollector<BikeDetailsState>) {
        // first() suspends until one value arrives and then stops collecting, and a null value
        // emits nothing.
        interactors.bikeRepository.observeBikeEntities().first()?.let { bike ->
            collector.emit(BikeDetailsState.ShowCardEvent(isRegistered = bike.isRegistered))
        }
    }
}
