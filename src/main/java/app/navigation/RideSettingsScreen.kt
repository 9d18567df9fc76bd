/*
 * Shows the ride settings screen as a navigation destination, with a view model created by Hilt.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.RideSettingsScreen as rideSettingsScreen
import com.dorsavia.android.ui.viewmodels.RideSettingsViewModel

object RideSettingsScreen {
    /**
     * Recomposition does not recreate the view model, because the entry's store keeps it.
     */
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<RideSettingsViewModel>()
        rideSettingsScreen.Content(viewModel)
    }
}
