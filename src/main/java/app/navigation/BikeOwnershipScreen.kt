package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.bike.bikeownership.BikeOwnershipScreen as bikeOwnershipScreen
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipViewModel

/** Route content of the ownership page (BikeScreenRoutes.bikeOwnershipScreenContent): its view model is this entry's. */
object BikeOwnershipScreen {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        bikeOwnershipScreen.Content(hiltViewModel<BikeOwnershipViewModel>())
    }
}
