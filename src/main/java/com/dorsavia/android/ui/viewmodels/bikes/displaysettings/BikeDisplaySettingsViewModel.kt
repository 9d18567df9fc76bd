/*
 * Reduces each DisplaySettingsResult2 into the next DisplaySettingsState, starting from a default
 * DisplaySettingsState, with the IO dispatcher handed to the base class. Some results only
 * navigate through navigationManager and return the state unchanged. Others copy the state with
 * new fields. ResetPagesFailure both emits a toast effect and changes the state.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.Resource
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.Screen
import app.navigation.Screen2
import app.navigation.ScreenArguments
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class BikeDisplaySettingsViewModel(
    private val navigationManager: NavigationManager,
    interactors: DisplaySettingsViewModel,
    coroutineDispatchers: CoroutineDispatchers
) : CoroutineViewModel<DisplaySettingsState, BikeDisplaySettingsEvent, DisplaySettingsResult2, BikeViewEffect>(
    interactors = interactors,
    dispatcher = coroutineDispatchers.ioDispatcher,
    initialState = DisplaySettingsState()
) {
    /**
     * The when is the expression body, so it must cover every result type. Loading follows a fixed
     * cycle: BikeConnected sets isLoadingScreens to true, and BikeScreens2 clears it when it
     * stores the screens. BikeNotConnected fills the screens from result.mockScreens and clears
     * loading in the same step.
     */
    override suspend fun handleResult(
        state: DisplaySettingsState,
        result: DisplaySettingsResult2
    ): DisplaySettingsState = when (result) {

        is DisplaySettingsResult2.DisplayPageClicked -> {
            // Navigation here is only a side effect, so the state returned after it is the same
            // one passed in.
            navigationManager.navigateWithArgument(
                Screen2.BikePageSettings,
                ScreenArguments.PageName(pageName = result.name)
            )
            state
        }
        // A settled screen opens the new-page screen.
        DisplaySettingsResult2.ScreenSettled -> {
            navigationManager.navigateTo(Screen.BikeNewPage)
            state
        }
        is DisplaySettingsResult2.BikeScreens2 -> state.copy(
            bikeScreens = result.bikeScreens,
            isLoadingScreens = false
        )
        is DisplaySettingsResult2.BikeScreenType -> state.copy(
            displayScreenType = result.displayScreenType
        )
        is DisplaySettingsResult2.BikeConnected -> state.copy(
            isBikeConnected = true,
            isLoadingScreens = true,
            // Shown for a bike with a display screen type, enabled once the bike gives its value.
            brightnessSetting = BrightnessSettingsState(3, false, result.bike.displayScreenType != null)
        )
        is DisplaySettingsResult2.BikeNotConnected -> state.copy(
            isBikeConnected = false,
            bikeName = result.bikeName,
            bikeScreens = result.mockScreens,
            isLoadingScreens = false,
            brightnessSetting = BrightnessSettingsState(3, false, result.displayScreenType != null),
            displayScreenType = result.displayScreenType
        )
        is BrightnessChanged -> {
            // Loading and error resources keep the last brightness; only Success overwrites it,
            // shown and enabled.
            when (result.metric) {
                is Resource.Loading, is Resource.Error -> state
                is Resource.Success -> state.copy(
                    brightnessSetting = BrightnessSettingsState(result.metric.value, true, true)
                )
            }
        }
        is StealthModeChanged -> state.copy(
            stealthModeSetting = result.metric
        )
        // SettingsLoaded is the only result that opens the reset-pages dialog.
        DisplaySettingsResult2.SettingsLoaded -> state.copy(showResetPagesDialog = true)
        // Emptying the screens leaves showResetPagesDialog untouched; only a failure or
        // PausePageToggled closes it.
        DisplaySettingsResult2.ResetPagesSucceeded -> state.copy(bikeScreens = emptyList())
        is DisplaySettingsResult2.ResetPagesFailure -> {
            // The toast is emitted before the new state is returned, and its text can be null
            // because ToastEffect takes a nullable String.
            emitResult(BikeViewEffect.ToastEffect(result.message))
            state.copy(showResetPagesDialog = false)
        }
        DisplaySettingsResult2.PausePageToggled -> {
            // Closes the reset dialog and keeps every other field.
            state.copy(showResetPagesDialog = false)
        }
        is DisplaySettingsResult2.ScreenRefreshed -> {
            // Goes back one screen and keeps the state as it is.
            navigationManager.navigateBack()
            state
        }
    }

}
