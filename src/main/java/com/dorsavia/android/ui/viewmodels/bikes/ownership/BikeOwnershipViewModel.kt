/*
 * Reduces each BikeOwnershipState result into the next BikeRegistrationUiState, starting from
 * UnregisteredUiState, with the interactors and the IO dispatcher handed to the CoroutineViewModel
 * base. Three result variants build a fresh per-bike UI state from the result's bike. The other
 * branches patch the current state, emit a one-off BikeOwnershipEffect through emitResult, or
 * navigate back. The two private extension helpers rewrite only one UI variant each and return any
 * other variant unchanged, so a result can have no visible effect depending on which variant is
 * current.
 */
package com.dorsavia.android.ui.viewmodels.bikes.ownership

import android.net.Uri
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipEffect.LaunchRiderCare
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipEffect.ShowToast
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.BikeOwnershipResult
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.BikeOwnershipResult.NotRegistered as NotRegisteredResult
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.BikeOwnershipResult.Registered as RegisteredResult
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.BikeOwnershipResult.RegisteredToOtherAccount as RegisteredToOtherAccountResult
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.ConfirmUnregisterState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.DismissDialogState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.ErrorState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.IdleState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.LoadingState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.NavigateBackState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.RegistrationInProgressState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.ShowMessageState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.ShowUnregisterDialog as ShowUnregisterDialogState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.UnregisterSuccessState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipState.UnregisteredState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegistrationUiState.BikeUiState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegistrationUiState.BikeUiState.NotRegistered as NotRegisteredUiState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegistrationUiState.BikeUiState.RegisteredToOtherAccount as RegisteredToOtherAccountUiState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegistrationUiState.BikeUiState.Registered as RegisteredUiState
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegistrationUiState.UnregisteredUiState
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class BikeOwnershipViewModel(
    private val navigationManager: NavigationManager,
    interactors: BikeOwnershipInteractors,
    dispatchers: CoroutineDispatchers
) :
    CoroutineViewModel<BikeRegistrationUiState, BikeOwnershipAction, BikeOwnershipState, BikeOwnershipEffect>(
        dispatchers.ioDispatcher, interactors, UnregisteredUiState
    ) {

    override suspend fun handleResult(
        state: BikeRegistrationUiState,
        result: BikeOwnershipState
    ): BikeRegistrationUiState {
        // The when is used as an expression without else, so every BikeOwnershipState subtype
        // needs a branch here; adding a subtype fails compilation until one is added.
        return when (result) {
            is UnregisteredState -> {
                // Navigation is a side effect only; the returned state is the same instance, so
                // the UI state does not change.
                navigationManager.navigateBack()
                state
            }

            is BikeOwnershipResult -> {
                when (result) {
                    is RegisteredResult -> {
                        // A null purchaseDate becomes an empty string, and isSecondHand counts
                        // only an explicit true, so null maps to false.
                        RegisteredUiState(
                            bike = result.bike,
                            purchaseDate = result.bike.purchaseDate ?: "",
                            isSecondHand = result.bike.isSecondHand == true
                        )
                    }

                    is NotRegisteredResult ->
                        NotRegisteredUiState(
                            bike = result.bike,
                            isRegistrationInProgress = false
                        )

                    is RegisteredToOtherAccountResult ->
                        RegisteredToOtherAccountUiState(result.bike)
                }
            }

            // LoadingState does not change the UI state; it only emits a LaunchRiderCare effect
            // carrying a fixed Uri.
            LoadingState -> {
                // rider care url
                val riderCareIntentUrl =
                    Uri.parse("https://support.bikeapp.example/help")
                emitResult(LaunchRiderCare(riderCareIntentUrl))
                state
            }

            is ErrorState -> {
                // The toast is emitted before the state changes; the progress flag is cleared only
                // if the current state is NotRegisteredUiState (see withLoading).
                emitResult(ShowToast(R.string.somethingWentWrongTryAgain))
                state.withLoading(false)
            }

            UnregisterSuccessState -> {
                // Sets isRegistrationInProgress to true, and only on a NotRegisteredUiState; every
                // other variant passes through unchanged.
                state.withLoading(true)
            }

            IdleState -> {
                // Emits the connection-problem toast and keeps the state as it is.
                emitResult(ShowToast(R.string.theInternetConnectionAppearsTo))
                state
            }

            RegistrationInProgressState -> {
                state.withLoading(false)
            }

            is ShowUnregisterDialogState -> {
                // Arguments are (dialog shown, in progress): here the dialog is shown and progress
                // is false, applied only to RegisteredUiState.
                state.withPurchaseFlags(true, false)
            }

            DismissDialogState -> {
                // Hides the dialog but sets isRegistrationInProgress to true on a
                // RegisteredUiState.
                state.withPurchaseFlags(false, true)
            }

            is ConfirmUnregisterState -> {
                // Shows the generic error toast and clears both the dialog and progress flags.
                emitResult(ShowToast(R.string.somethingWentWrongTryAgain))
                state.withPurchaseFlags(false, false)
            }

            ShowMessageState -> {
                state.withPurchaseFlags(false, false)
            }

            NavigateBackState -> {
                // Any BikeUiState variant, including Registered and RegisteredToOtherAccount, is
                // reset to NotRegistered with the same bike and no progress; a state that is not a
                // BikeUiState, such as UnregisteredUiState, is returned as is.
                if (state is BikeUiState) {
                    NotRegisteredUiState(
                        bike = state.bike,
                        isRegistrationInProgress = false
                    )
                } else {
                    state
                }
            }
        }
    }

    /**
     * Rebuilds only a NotRegisteredUiState, keeping its bike. Example: on ErrorState a
     * RegisteredUiState is returned untouched, so its own isRegistrationInProgress keeps whatever
     * value it had.
     */
    private fun BikeRegistrationUiState.withLoading(isRegistrationInProgress: Boolean): BikeRegistrationUiState {
        return if (this is NotRegisteredUiState) {
            NotRegisteredUiState(
                bike = bike,
                isRegistrationInProgress = isRegistrationInProgress
            )
        } else this
    }

    /**
     * Rebuilds only a RegisteredUiState, keeping bike, purchaseDate and isSecondHand and replacing
     * the dialog and progress flags. purchaseDate is passed by position, so it depends on being
     * the constructor's second parameter.
     */
    private fun BikeRegistrationUiState.withPurchaseFlags(
        isUnregisterDialogShown: Boolean,
        isRegistrationInProgress: Boolean
    ):
            BikeRegistrationUiState {
        return if (this is RegisteredUiState) {
            RegisteredUiState(
                bike = bike,
                purchaseDate,
                isSecondHand = isSecondHand,
                showUnregisterDialog = isUnregisterDialogShown,
                isRegistrationInProgress = isRegistrationInProgress
            )
        } else this
    }

}
