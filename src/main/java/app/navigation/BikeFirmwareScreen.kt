/*
 * Renders the bike firmware screen as a navigation destination and supplies its view model through
 * Hilt.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.bike.status.firmware.BikeFirmwareScreen as bikeFirmwareScreen
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareViewModel

object BikeFirmwareScreen {
    /**
     * The entry argument is not read, because hiltViewModel finds the owning entry through
     * composition locals.
     */
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<BikeFirmwareViewModel>()
        bikeFirmwareScreen.Content(viewModel)
    }
}
