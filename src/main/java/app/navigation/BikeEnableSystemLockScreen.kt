package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeEnableSystemLockViewModel

/**
 * Navigation destination for BikeEnableSystemLockViewModel. It never reads the back stack entry or
 * its arguments (the view model reads them from BikeSystemLockArgumentHolder).
 */
object BikeEnableSystemLockScreen {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<BikeEnableSystemLockViewModel>()
        com.dorsavia.android.ui.composables.BikeEnableSystemLockScreen.Content(viewModel)
    }
}
