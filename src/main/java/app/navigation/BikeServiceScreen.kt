/*
 * Hosts the bike service screen as a navigation destination and pairs it with a view model
 * resolved through Hilt.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.bike.BikeServiceScreen as bikeServiceScreen
import com.dorsavia.android.ui.viewmodels.bikes.service.BikeServiceViewModel

object BikeServiceScreen {
    /**
     * Popping the back stack entry also clears this view model.
     */
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<BikeServiceViewModel>()
        bikeServiceScreen.Content(viewModel)
    }
}
