/*
 * Hosts the main screen by passing the navigation controller and fields of the view state to
 * RefreshingSpinnerHost, unless the composer can skip the call.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import androidx.navigation.x_2
import com.dorsavia.android.ui.viewmodels.MainViewModel

// Main screen content built from the navigation controller and the view state.
class NavHostContent(
    private val navController: x_2,
    private val viewState: MainViewModel.ViewState
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The call is skipped only when the masked flags equal 0x02 and the composer is skipping.
        // For example, changed 0x0A masks to 0x0A, so the call always runs.
        if ((changed and 0x0B) != 0x02 || !composer.skipping) {
            MainScreen.RefreshingSpinnerHost(
                navController = navController,
                navGraphRes = viewState.authNavGraph,
                screenData = viewState.screenData,
                recordRideIcon = viewState.bottomNavRecordingIcon,
                composer = composer,
                changed = 0x6208
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
