/*
 * Handles an add-info-card action by waiting for the first non-null bike entity, adding the card
 * to the profile under that bike's serial number, then emitting InfoCardAdded with the card key's
 * name.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class DebugActionToResultSuspendLambda(
    private val action: RecordScreenAction,
    private val interactors: DebugScreenInteractors) {

    suspend fun invoke(collector: FlowCollector<ScanState>): Unit {
        val bike = interactors.bikeRepository.observeBikeEntities().filterNotNull().first()
        // The action must be AddInfoCard or this cast throws.
        val key = (action as RecordScreenAction.AddInfoCard).cardKey
        interactors.profileRepository.addInfoCard(key, bike.serialNumber)
        collector.emit(ScanState.InfoCardAdded(key.name))
    }
}
