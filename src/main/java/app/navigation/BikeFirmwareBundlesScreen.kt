/*
 * Destination body for selecting a firmware bundle. It passes a view model obtained through Hilt
 * to the bundle selection screen.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.bike.status.firmware.BundleSelectionScreen as bundleSelectionScreen
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareBundlesViewModel

internal object BikeFirmwareBundlesScreen {
    /**
     * Each recomposition gets the same view model back while this entry stays on the back stack.
     */
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<BikeFirmwareBundlesViewModel>()
        bundleSelectionScreen.Content(viewModel)
    }
}
