/*
 * Destination body that shows the tune guide screen, backed by a bike tune guide view model from
 * Hilt.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.bike.tune.TuneGuideScreen as tuneGuideScreen
import com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneGuideViewModel

internal object BikeTuneGuideScreen {
    /**
     * Each back stack entry for this destination gets its own view model instance.
     */
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<BikeTuneGuideViewModel>()
        tuneGuideScreen.Content(viewModel)
    }
}
