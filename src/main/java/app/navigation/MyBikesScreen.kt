package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.dorsavia.android.ui.composables.bike.bikescreen.MyBikesScreen as myBikesScreen
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.MyBikesScreenViewModel

/** Route content of the bike list (BikeScreenRoutes.myBikesScreenContent): its view model is this entry's. */
object MyBikesScreen {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        myBikesScreen.Content(hiltViewModel<MyBikesScreenViewModel>())
    }
}
