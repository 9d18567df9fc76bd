package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * launchSingleTop defaults to clearsBackStack, so a screen that clears the back stack is also
 * single-top unless set otherwise.
 */
data class ScreenData(
    val destination: String,
    val clearsBackStack:Boolean = false,
    val launchSingleTop:Boolean = clearsBackStack,
    val deepLink:String? = null,
    val isBottomSheet:Boolean = false,
    val hasBottomNav:Boolean = false,


    val content: @Composable (NavBackStackEntry) -> Unit
)
