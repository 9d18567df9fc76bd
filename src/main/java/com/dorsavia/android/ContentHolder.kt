package com.dorsavia.android

import androidx.compose.runtime.j_2
import com.dorsavia.android.ui.composables.MainScreen
import com.dorsavia.android.ui.viewmodels.MainViewModel

/**
 * Holds the root composable lambda, built once and reused.
 */
object ContentHolder {

    val content: androidx.compose.runtime.internal.a_2 = androidx.compose.runtime.internal.b_2.c(
        -52691367,
        { composer: j_2, i: Int ->

            if ((i and 0xB) != 2 || !composer.s()) {

                // Proceed with the content: Screen Composable
                var mainScreen = (MainScreen)

                // Each e() group start is paired with one of the G() calls below; keep them
                // balanced.
                composer.e(-550968255)
                val viewModelStoreOwner = g2.a_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = n4.a_2.f0(viewModelStoreOwner, composer)
                composer.e(564614654)
                // Gets or creates the MainViewModel scoped to the current ViewModelStoreOwner.
                val mainViewModel = g2.b_2.b(MainViewModel::class.java, viewModelStoreOwner, factory, composer)
                composer.G()
                composer.G()

                mainScreen.Content(
                    mainViewModel,
                    composer,
                    48
                )
            } else {
                // Skipping keeps the previously emitted content.
                composer.w()
            }
        },

        false
    )
}
