/*
 * Supplies the ViewModelStoreOwner for Compose code through a composition local that callers may
 * provide, and current resolves it inside a replaceable group.
 */
package app.viewmodel

import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

object ViewModelStoreOwnerLocal {
    val LocalViewModelStoreOwner: ProvidableCompositionLocal<ViewModelStoreOwner?> =
        compositionLocalOf { null }

    @OptIn(InternalComposeApi::class)
    fun current(composer: Composer): ViewModelStoreOwner? {
        composer.startReplaceableGroup(-584162872)
        // Falls back to the owner attached to the current view tree
        val owner = composer.consume(LocalViewModelStoreOwner) ?: (composer.consume(LocalView) as View).findViewTreeViewModelStoreOwner()
        composer.endReplaceableGroup()
        // The result is null when no owner is provided and none is attached to the view tree.
        return owner
    }
}
