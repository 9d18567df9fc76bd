/*
 * Navigation destination for the smart control screen, which passes it a view model provided by
 * Hilt.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.bike.SmartControlScreen as smartControlScreen
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlViewModel

internal object SmartControlScreen {
    /**
     * The view model is resolved against the destination's back stack entry, so each entry holds
     * its own instance.
     */
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<SmartControlViewModel>()
        smartControlScreen.Content(viewModel)
    }
}
