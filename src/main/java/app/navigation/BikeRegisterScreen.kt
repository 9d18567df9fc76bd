/*
 * Navigation destination that connects the bike register screen to a view model injected by Hilt.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.bike.bikeownership.BikeRegisterScreen as bikeRegisterScreen
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterViewModel

object BikeRegisterScreen {
    /**
     * Hilt builds the view model on first composition and reuses it for this entry afterwards.
     */
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<BikeRegisterViewModel>()
        bikeRegisterScreen.Content(viewModel)
    }
}
