package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.bike.bikescreen.ScanBikesScreen as scanBikesScreen
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanBikesViewModel

/** Route content of the scan for a bike (BikeScreenRoutes.scanBikesScreenContent): its view model is this entry's. */
object ScanBikesScreen {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        scanBikesScreen.Content(hiltViewModel<ScanBikesViewModel>())
    }
}
