package app.viewmodel

import androidx.compose.runtime.j_2
import androidx.lifecycle.d0_2
import androidx.lifecycle.f0_2
import androidx.lifecycle.g_2
import androidx.lifecycle.i0_2
import extras.ViewModelExtras
import factory.ViewModelCreationExtras

/**
 * Builds a provider for the owner and returns the view model it holds for the class and optional
 * key.
 */
object ViewModelResolver {
    fun <VM : d0_2> resolveViewModel(
        owner: i0_2,
        modelClass: Class<VM>,
        key: String?,
        factory: f0_2.b_2?,
        extras: ViewModelExtras
    ): VM {
        val provider: f0_2 = when {
            // An explicit factory takes priority over the owner's default factory.
            factory != null -> {
                f0_2(owner.I(), factory, extras)
            }
            owner is g_2 -> {
                f0_2(owner.I(), owner.b(), extras)
            }
            else -> {
                // Lazily creates the shared default factory
                f0_2(
                    owner.I(),
                    if (owner is g_2) owner.b() else f0_2.c_2.a ?: ViewModelResolver.also {
                        // The shared default factory is created on first use and then reused.
                        f0_2.c_2.a = f0_2.c_2()
                    }.let { f0_2.c_2.a!! },
                    if (owner is g_2) owner.c() else ViewModelExtras.Empty
                )
            }
        }
        // A key allows more than one instance of the same class under one owner.
        return if (key != null) {
            provider.b(modelClass, key)
        } else {
            provider.a(modelClass)
        }
    }

    fun composeViewModel(
        modelClass: Class<d0_2>,
        owner: i0_2,
        factory: ViewModelCreationExtras,
        composer: j_2
    ): d0_2 {
        composer.e(1324836815)
        // No key is passed, so the class alone identifies the instance for this owner.
        val viewModel = resolveViewModel(
            owner,
            modelClass,
            null,
            factory,
            if (owner is g_2) owner.c() else ViewModelExtras.Empty
        )
        composer.G()
        return viewModel
    }
}
