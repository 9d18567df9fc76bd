/*
 * Presents the startup assist mode screen as a destination, wired to a view model resolved by
 * Hilt.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.StartupAssistModeScreen as startupAssistModeScreen
import com.dorsavia.android.ui.viewmodels.bikes.StartupAssistModeViewModel

object StartupAssistModeScreen {
    /**
     * The view model persists across recomposition and is cleared when this entry is popped.
     */
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<StartupAssistModeViewModel>()
        startupAssistModeScreen.Content(viewModel)
    }
}
