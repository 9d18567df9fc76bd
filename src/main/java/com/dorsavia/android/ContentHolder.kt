/*
 * Supplies the app's root composable. It takes the ViewModelStoreOwner from the composition,
 * builds a view model factory for it, resolves MainViewModel with that factory and renders
 * MainScreen with the result.
 */
package com.dorsavia.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.factory.ViewModelFactories
import app.viewmodel.ViewModelResolver
import app.viewmodel.ViewModelStoreOwnerLocal
import com.dorsavia.android.ui.composables.MainScreen
import com.dorsavia.android.ui.viewmodels.MainViewModel

object ContentHolder {

    /**
     * Throws IllegalStateException when no owner is provided. These lookups run again each time
     * this lambda recomposes.
     */
    val content: @Composable () -> Unit = {
        // Proceed with the content: Screen Composable
        val mainScreen = MainScreen

        val viewModelStoreOwner = ViewModelStoreOwnerLocal.current(currentComposer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val factory = ViewModelFactories.createViewModelFactory(viewModelStoreOwner, currentComposer)
        val mainViewModel = ViewModelResolver.composeViewModel(MainViewModel::class.java, viewModelStoreOwner, factory, currentComposer)

        mainScreen.Content(mainViewModel)
    }
}
