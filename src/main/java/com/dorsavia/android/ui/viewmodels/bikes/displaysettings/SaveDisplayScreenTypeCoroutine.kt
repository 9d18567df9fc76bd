/*
 * Emits the bike's display screen type, fetching and storing it first when needed. When the bike
 * lacks the add-layout behavior or already has a type, the stored value, possibly null, is emitted
 * unchanged. Otherwise the first value from the bike info stream is saved under the bike's uuid
 * and then emitted.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.BikeCommand
import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

class SaveDisplayScreenTypeCoroutine(
    private val bike: Bike,
    private val viewModel: DisplaySettingsViewModel,
) {

    suspend operator fun invoke(collector: FlowCollector<DisplaySettingsResult2>) {
        if (!bike.behaviors.contains(BikeCommand.AddDisplayScreenLayout) || bike.displayScreenType != null) {
            collector.emit(DisplaySettingsResult2.BikeScreenType(bike.displayScreenType))
            return
        }
        // Only the first screen type emitted is used; if there is none nothing is saved and
        // nothing is emitted.
        val layoutFromBike = viewModel.bikeRepository.bikeApi.observeBikeInfo().firstOrNull() ?: return
        viewModel.bikeRepository.bikeDao.updateBikeDisplayScreenType(bike.uuid, layoutFromBike)
        collector.emit(DisplaySettingsResult2.BikeScreenType(layoutFromBike))
    }
}
