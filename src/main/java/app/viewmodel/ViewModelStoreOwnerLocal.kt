package app.viewmodel

import android.view.View
import androidx.compose.runtime.j_2
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.v0_2
import androidx.compose.ui.platform.q0_2
import androidx.lifecycle.i0_2

/**
 * Composition local for the view model store owner, with null as the default when nothing is
 * provided.
 */
object ViewModelStoreOwnerLocal {
    val LocalViewModelStoreOwner: v0_2<i0_2?> =
        k0_2.b { null }

    fun getViewModelStoreOwner(composer: j_2): i0_2? {
        // Start and end group markers must stay paired around the lookup.
        composer.e(-584162872)
        // Falls back to the owner attached to the current view tree
        val owner = composer.K(LocalViewModelStoreOwner) ?: androidx.lifecycle.k0_2.a(composer.K(q0_2.f_4) as View)
        composer.G()
        return owner
    }
}
