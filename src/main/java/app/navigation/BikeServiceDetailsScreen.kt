package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.factory.ViewModelFactories
import app.viewmodel.ViewModelResolver
import com.dorsavia.android.ui.viewmodels.bikes.BikeServiceDetailsViewModel

/**
 * Route content for BikeServiceDetailsViewModel. It never reads the back stack entry.
 */
object BikeServiceDetailsScreen {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        val composer = currentComposer
        // Outer group wraps the store owner and factory lookup, inner group the view model creation
        composer.startReplaceableGroup(-550968255)
        // Throws when no store owner is in scope, so no view model is built without an owner.
        val owner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val factory = ViewModelFactories.createViewModelFactory(owner, composer)
        composer.startReplaceableGroup(564614654)
        val viewModel = ViewModelResolver.composeViewModel(
            BikeServiceDetailsViewModel::class.java,
            owner,
            factory,
            composer,
        )
        // Close the inner group before the outer one, and both before Content, so the composer's
        // group stack stays balanced.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        com.dorsavia.android.ui.composables.BikeServiceDetailsScreen.Content(
            viewModel = viewModel,
        )
    }
}
