/*
 * Shows the bike system-lock flow as a bottom sheet that holds an animated navigation host, whose
 * first destination comes from the view state. The view model's effects arrive on a shared flow
 * and drive navigation by pushing their screen's destination onto the same controller the host
 * uses.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.bottomsheet.BottomSheetContainer
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeEnableSystemLockViewModel
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeEnableSystemLockViewState
import com.dorsavia.android.ui.viewmodels.bikes.security.SecurityEffect
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import kotlinx.coroutines.flow.SharedFlow

object BikeEnableSystemLockScreen :
    BaseStateScreen<BikeEnableSystemLockViewState, Unit, SecurityEffect, BikeEnableSystemLockViewModel>() {
    override fun screenName(): String = "bike_enable_system_lock_screen"

    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    override fun Screen(
        viewState: BikeEnableSystemLockViewState,
        processUiAction: (Unit) -> Unit,
        uiEffectFlow: SharedFlow<SecurityEffect>,
    ) {
        // Remembered across recompositions, so the effect handler below and the navigation host
        // work on one shared back stack.
        val navController = rememberAnimatedNavController()

        // Any effect that is not a NavigationEffect is dropped without action.
        WatchEffectFlow(uiEffectFlow) { effect ->
            if (effect is SecurityEffect.NavigationEffect) {
                navController.navigate(effect.screen.destination)
            }
        }

        return BottomSheetContainer {
            AnimatedNavHost(
                navController = navController,
                startDestination = viewState.startDestination,
                builder = animatedNavHostBuilder,
            )
        }
    }
}
