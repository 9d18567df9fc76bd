/*
 * Holds the open bike dialog: rename carries the bike, the typed name and its validation result,
 * while delete carries only the bike.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import com.dorsavia.android.ui.composables.shared.BikeNameValidationError
import com.dorsavia.bikes.database.Bike

sealed class BikeDialogState {
    data class RenameBikeDialogState(
        val bike: Bike,
        val name: String,
        val validationErrorState: BikeNameValidationError,
    ) : BikeDialogState()

    data class DeleteBikeDialogState(
        val bike: Bike,
    ) : BikeDialogState()
}
