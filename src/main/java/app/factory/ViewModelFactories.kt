package app.factory

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry

/**
 * The factories of the view models that a navigation destination shows.
 */
object ViewModelFactories {
    /**
     * Hilt's factory for a destination on the back stack; null for any other owner, which then
     * uses its own default factory.
     */
    @OptIn(InternalComposeApi::class)
    fun createViewModelFactory(owner: ViewModelStoreOwner, composer: Composer): ViewModelProvider.Factory? =
        if (owner is NavBackStackEntry) HiltViewModelFactory(composer.consume(LocalContext), owner) else null
}
