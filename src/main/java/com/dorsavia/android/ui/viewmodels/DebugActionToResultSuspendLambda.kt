package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class DebugActionToResultSuspendLambda(
    private val action: NavItem,
    private val interactors: DebugScreenInteractors) {

    suspend fun invoke(collector: FlowCollector<ViewModelEvent>): Unit {
        // Suspends until a current bike is present; null emissions are skipped.
        val bike = interactors.bikeRepository.observeCurrentBike().filterNotNull().first()
        // The action must be NavItem.AddInfoCard or this cast throws.
        val key = (action as NavItem.AddInfoCard).cardKey
        interactors.profileRepository.addInfoCard(key, bike.serialNumber)
        // Emitted only after the card is added, carrying the key's name.
        collector.emit(ViewModelEvent.InfoCardAdded(key.name))
    }
}
