/*
 * Route content for adding a bike: it gets an AddBikeViewModel from Hilt inside composition and
 * passes it to the add-bike composable's Content.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.bike.bikescreen.AddBikeScreen as addBikeScreenComposable
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.AddBikeViewModel

val addBikeScreenContent: @Composable (NavBackStackEntry) -> Unit = {
    val viewModel: AddBikeViewModel = hiltViewModel()

    addBikeScreenComposable.Content(viewModel)
}
