package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.e0_2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.y0_2

class BikeLoadAndEmit(private val interactors: BikeDetailsInteractors) {
    /**
     * Takes only the first selected bike; when that is null nothing is emitted, so no card event
     * goes out.
     */
    suspend operator fun invoke(collector: FlowCollector<BikeDetailsState>) {
        (e0_2(y0_2(interactors.bikeRepository.selectedBikeFlow())).first() as Bike?)?.let { bike ->
            collector.emit(BikeDetailsState.ShowCardEvent(isBikeRegistered = bike.isRegistered))
        }
    }
}
