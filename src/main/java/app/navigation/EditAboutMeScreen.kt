/*
 * Adds the edit about-me screen to navigation and hands it a view model obtained from Hilt.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.EditAboutMeScreen as editAboutMeScreen
import com.dorsavia.android.ui.viewmodels.EditAboutMeViewModel

internal object EditAboutMeScreen {
    /**
     * When this entry is popped, the view model is cleared along with it.
     */
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<EditAboutMeViewModel>()
        editAboutMeScreen.Content(viewModel)
    }
}
