package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.bike.BikeSettingsScreen as bikeSettingsScreen
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsViewModel

/** Route content of the bike settings page (BikeScreenRoutes.bikeSettingsScreenContent): its view model is this entry's. */
object BikeSettingsScreen {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        bikeSettingsScreen.Content(hiltViewModel<BikeSettingsViewModel>())
    }
}
