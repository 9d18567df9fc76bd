/*
 * Navigation destination that renders the bike details screen with a view model provided by Hilt.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.bike.bikescreen.BikeDetailsScreen as bikeDetailsScreen
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsViewModel

internal object BikeDetailsScreen {
    /**
     * hiltViewModel scopes the view model to the current back stack entry, so it is kept across
     * recompositions.
     */
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<BikeDetailsViewModel>()
        bikeDetailsScreen.Content(viewModel)
    }
}
