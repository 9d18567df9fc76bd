package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.bike.security.BikeSecurityScreen as bikeSecurityScreen
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityViewModel

/**
 * Route content for the bike security page (what BikeScreenRoutes' bikeSecurityScreenContent draws); its view
 * model is held by this back stack entry.
 */
internal object BikeSecurityScreen {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<BikeSecurityViewModel>()
        bikeSecurityScreen.Content(viewModel)
    }
}
