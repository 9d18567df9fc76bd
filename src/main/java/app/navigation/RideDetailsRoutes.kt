/*
 * Provides the composable content for two ride routes, each getting its view model from a local
 * helper instead of hiltViewModel. The helper reads the store owner from the composition, builds a
 * factory for that owner with ViewModelFactories, then asks ViewModelResolver for the instance of
 * the requested class.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.factory.ViewModelFactories
import app.viewmodel.ViewModelResolver
import com.dorsavia.android.ui.composables.ridedetails.RideDetailsScreen
import com.dorsavia.android.ui.composables.ridedetails.RideDetailsScreen2
import com.dorsavia.android.ui.viewmodels.PostRideDataViewModel
import com.dorsavia.android.ui.viewmodels.RideDetailsViewModel

/**
 * Route contents of Screen2.PostRideData and Screen2.RideDetails (BikeScreenRoutes'
 * postRideDataScreenContent and rideDetailsScreenContent): PostRideDataViewModel draws
 * RideDetailsScreen; each view model reads its ride id from the screen's argument holder.
 */
object RideDetailsRoutes {
    val postRideDataContent: @Composable (NavBackStackEntry) -> Unit = {
        RideDetailsScreen.Content(viewModel(PostRideDataViewModel::class.java))
    }

    val rideDetailsContent: @Composable (NavBackStackEntry) -> Unit = {
        RideDetailsScreen2.Content(viewModel(RideDetailsViewModel::class.java))
    }

    @Composable
    private fun <VM : ViewModel> viewModel(modelClass: Class<VM>): VM {
        // Called where no ViewModelStoreOwner is provided, the composition fails here with this
        // message instead of resolving a view model.
        val owner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // The same owner and current composer go to both the factory and the resolver below.
        val factory = ViewModelFactories.createViewModelFactory(owner, currentComposer)
        return ViewModelResolver.composeViewModel(modelClass, owner, factory, currentComposer)
    }
}
