package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.ThirdPartyConnectionScreen as thirdPartyConnectionScreen
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionViewModel

/**
 * Route content of Screen2.ThirdPartyConnection (BikeScreenRoutes' thirdPartyConnectionScreenContent); the
 * view model reads the connection from ThirdPartyConnectionArgumentStore, not from the back stack entry.
 */
internal object ThirdPartyConnectionScreen {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val viewModel = hiltViewModel<ThirdPartyConnectionViewModel>()
        thirdPartyConnectionScreen.Content(viewModel)
    }
}
