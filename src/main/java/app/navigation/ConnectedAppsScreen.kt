/*
 * Navigation destination for the connected apps screen, which receives a view model obtained
 * through Hilt.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.ConnectedAppsScreen as connectedAppsScreen
import com.dorsavia.android.ui.viewmodels.ConnectedAppsViewModel

internal object ConnectedAppsScreen {
    /**
     * Getting the view model inside the composable lambda ties it to the back stack entry.
     */
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<ConnectedAppsViewModel>()
        connectedAppsScreen.Content(viewModel)
    }
}
