/*
 * Click handler object that sends a Register action for the bike held in the given registration UI
 * state.
 */
package com.dorsavia.android.ui.composables.bike.bikeownership

import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipAction
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegistrationUiState

class RegisterClickLambda(
    private val processUiAction: (action: BikeOwnershipAction) -> Unit,
    private val viewState: BikeRegistrationUiState
) : () -> Unit {
    override fun invoke() {
        // Expects viewState to be BikeUiState at click time; any other state makes this cast throw
        // ClassCastException.
        processUiAction(
            BikeOwnershipAction.Register(
                (viewState as BikeRegistrationUiState.BikeUiState).bike
            )
        )
    }
}
