package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.BikeEventLogDetailsScreen as bikeEventLogDetailsScreen
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.details.BikeEventLogDetailsViewModel

/**
 * Route content of Screen2.BikeEventLogDetails (BikeScreenRoutes' bikeEventLogDetailsScreenContent); the
 * view model reads the pressed event's id from EventLogDetailsArgumentHolder, not from the back stack entry.
 */
internal object BikeEventLogDetailsScreen {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<BikeEventLogDetailsViewModel>()
        bikeEventLogDetailsScreen.Content(viewModel)
    }
}
