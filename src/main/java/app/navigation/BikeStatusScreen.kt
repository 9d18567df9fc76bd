package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.bike.status.BikeStatusScreen as bikeStatusScreen
import com.dorsavia.android.ui.viewmodels.bikes.status.BikeStatusViewModel

/**
 * Route content for the bike status page (what BikeScreenRoutes' bikeStatusScreenContent draws); its view
 * model is held by this back stack entry.
 */
internal object BikeStatusScreen {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<BikeStatusViewModel>()
        bikeStatusScreen.Content(viewModel)
    }
}
