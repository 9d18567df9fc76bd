/*
 * Shows the new page screen for bike display settings, with its view model supplied by Hilt.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.bike.bikedisplaypages.BikeNewPageScreen as bikeNewPageScreen
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeNewPageViewModel

internal object BikeNewPageScreen {
    /**
     * The view model lives as long as this destination's back stack entry, so its state survives
     * recomposition.
     */
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<BikeNewPageViewModel>()
        bikeNewPageScreen.Content(viewModel)
    }
}
