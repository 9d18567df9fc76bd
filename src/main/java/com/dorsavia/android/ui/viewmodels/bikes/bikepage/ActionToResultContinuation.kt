/*
 * Saves a confirmed bike rename with surrounding whitespace trimmed, then emits a state that
 * closes the rename dialog.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import kotlinx.coroutines.flow.FlowCollector

class ActionToResultContinuation(
    private val action: BikePageAction2,
    private val interactors: BikeDetailsInteractors,
) {
    /**
     * The action must be RenameBikeDialogConfirmed; any other subtype throws ClassCastException
     * before anything is saved.
     */
    suspend operator fun invoke(flow: FlowCollector<BikeDetailsState>) {
        (action as BikePageAction2.RenameBikeDialogConfirmed).let { confirmedAction ->
            interactors.bikeRepository.renameBike(confirmedAction.bike, confirmedAction.name.trim().toString())
        }
        flow.emit(BikeDetailsState.ShowRenameBikeDialog(false))
    }
}
