package com.dorsavia.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.factory.ViewModelFactories
import app.viewmodel.ViewModelResolver
import app.viewmodel.ViewModelStoreOwnerLocal
import com.dorsavia.android.ui.composables.MainScreen
import com.dorsavia.android.ui.viewmodels.MainViewModel

/**
 * Holds the root composable lambda, built once and reused.
 */
object ContentHolder {

    val content: ComposableLambda = composableLambdaInstance(
        -52691367,
        false,
        { composer: Composer, i: Int ->

            if ((i and 0xB) != 2 || !composer.skipping) {

                // Proceed with the content: Screen Composable
                var mainScreen = (MainScreen)

                // Each group start is paired with one of the group ends below; keep them
                // balanced.
                composer.startReplaceableGroup(-550968255)
                val viewModelStoreOwner = ViewModelStoreOwnerLocal.current(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = ViewModelFactories.createViewModelFactory(viewModelStoreOwner, composer)
                composer.startReplaceableGroup(564614654)
                // Gets or creates the MainViewModel scoped to the current ViewModelStoreOwner.
                val mainViewModel = ViewModelResolver.composeViewModel(MainViewModel::class.java, viewModelStoreOwner, factory, composer)
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()

                mainScreen.Content(
                    mainViewModel,
                    composer,
                    48
                )
            } else {
                // Skipping keeps the previously emitted content.
                composer.skipToGroupEnd()
            }
        }
    )
}
