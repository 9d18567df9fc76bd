/*
 * Navigation destination that displays the debug screen using a view model provided by Hilt.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.DebugScreen as debugScreen
import com.dorsavia.android.ui.viewmodels.DebugScreenViewModel

internal object DebugScreen {
    /**
     * The view model store owner comes from the composition, not from the lambda argument.
     */
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<DebugScreenViewModel>()
        debugScreen.Content(viewModel)
    }
}
