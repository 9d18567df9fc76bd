package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.bike.bikedisplaypages.BikePageSettingsScreen as bikePageSettingsScreen
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsViewModel

/** Route content of a display page's settings (the page named in BikePageSettingsArgumentHolder): its view model is this entry's. */
object BikePageSettingsScreen {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        bikePageSettingsScreen.Content(hiltViewModel<BikePageSettingsViewModel>())
    }
}
