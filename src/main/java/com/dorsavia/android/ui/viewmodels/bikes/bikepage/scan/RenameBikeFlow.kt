/*
 * Renames a bike through the repository, then emits DialogClosed so the rename dialog closes.
 * Surrounding whitespace is trimmed from the entered name first, so a name of only spaces becomes
 * empty.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import kotlinx.coroutines.flow.FlowCollector

internal class RenameBikeFlow(
    private val interactors: MyBikesScreenInteractors,
    private val action: BikeScanAction.RenameBikeDialogConfirmed,
) {
    suspend operator fun invoke(
        collector: FlowCollector<MyBikesScreenResult>
    ) {
        interactors.bikeRepository.renameBike(
            action.bike,
            newName = action.name.trim()
        )
        collector.emit(MyBikesScreenResult.DialogClosed)
    }
}
