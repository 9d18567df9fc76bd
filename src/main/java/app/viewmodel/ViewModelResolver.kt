/*
 * Obtains a ViewModel from an owner's store and chooses which factory creates it when none is
 * stored yet. resolveViewModel picks the factory and extras and can key the lookup.
 * composeViewModel wraps an unkeyed lookup in a replaceable Compose group and passes the owner's
 * default creation extras when the owner offers them.
 */
package app.viewmodel

import androidx.compose.runtime.Composer
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

object ViewModelResolver {
    fun <VM : ViewModel> resolveViewModel(
        owner: ViewModelStoreOwner,
        modelClass: Class<VM>,
        key: String?,
        factory: ViewModelProvider.Factory?,
        extras: CreationExtras
    ): VM {
        // An explicit factory is used first; otherwise the owner's default factory is used, and
        // only owners without one fall back to the no-argument instance factory with empty extras.
        val provider: ViewModelProvider = when {
            factory != null -> {
                ViewModelProvider(owner.viewModelStore, factory, extras)
            }
            owner is HasDefaultViewModelProviderFactory -> {
                ViewModelProvider(owner.viewModelStore, owner.defaultViewModelProviderFactory, extras)
            }
            else -> {
                // The shared default factory, created on first use and then reused.
                ViewModelProvider(owner.viewModelStore, ViewModelProvider.NewInstanceFactory.instance, CreationExtras.Empty)
            }
        }
        // A key lets several instances of the same class live in one store; without it, the
        // provider uses its own default key for the class.
        return if (key != null) {
            provider[key, modelClass]
        } else {
            provider[modelClass]
        }
    }

    fun <VM : ViewModel> composeViewModel(
        modelClass: Class<VM>,
        owner: ViewModelStoreOwner,
        factory: ViewModelProvider.Factory?,
        composer: Composer
    ): VM {
        composer.startReplaceableGroup(1324836815)
        val viewModel = resolveViewModel(
            owner,
            modelClass,
            null,
            factory,
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        )
        composer.endReplaceableGroup()
        return viewModel
    }
}
