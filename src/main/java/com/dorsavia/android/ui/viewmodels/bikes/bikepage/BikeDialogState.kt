/*
 * Sealed states for the bike page's dialogs; the rename dialog state carries its name validation
 * error, which defaults to None.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.android.ui.composables.shared.BikeNameValidationError

sealed class BikeDialogState {
    object DeleteBikeDialogState : BikeDialogState()
    object RenameDialogConfirmed : BikeDialogState()
    data class RenameBikeDialogState(
        val validationErrorState: BikeNameValidationError = BikeNameValidationError.None,
    ) : BikeDialogState()
}
