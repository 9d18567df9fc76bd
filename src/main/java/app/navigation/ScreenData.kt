package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * launchSingleTop defaults to clearsBackStack, so a screen that clears the back stack is also
 * single-top unless set otherwise. A destination named only to navigate to it carries no content:
 * the nav host shows what it registered under the route.
 */
data class ScreenData @JvmOverloads constructor(
    val destination: String,
    val clearsBackStack:Boolean = false,
    val launchSingleTop:Boolean = clearsBackStack,
    val deepLink:String? = null,
    val isBottomSheet:Boolean = false,
    val hasBottomNav:Boolean = false,


    val content: @Composable (NavBackStackEntry) -> Unit = {}
)
