/*
 * Destination body for the edit PIN screen, which supplies its view model through Hilt.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.pin.EditPinScreen as editPinScreen
import com.dorsavia.android.ui.viewmodels.bikes.EditPinViewModel

internal object EditPinScreen {
    /**
     * hiltViewModel reuses the view model already held by the current back stack entry, if there
     * is one.
     */
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<EditPinViewModel>()
        editPinScreen.Content(viewModel)
    }
}
