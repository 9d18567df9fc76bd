/*
 * Renders the PIN creation screen as a destination, with its view model injected by Hilt.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.pin.CreatePinScreen as createPinScreen
import com.dorsavia.android.ui.viewmodels.bikes.security.CreatePinViewModel

object CreatePinScreen {
    /**
     * The same view model instance serves every recomposition until the entry leaves the back
     * stack.
     */
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<CreatePinViewModel>()
        createPinScreen.Content(viewModel)
    }
}
