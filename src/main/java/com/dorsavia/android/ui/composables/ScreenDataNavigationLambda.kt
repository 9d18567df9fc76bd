package com.dorsavia.android.ui.composables

import androidx.navigation.NavController
import app.navigation.ScreenData
// Aliased: NavController's own navigate(route: T) (navigation 2.8) would take a ScreenData as a typed route.
import com.dorsavia.android.extensions.navigate as navigateToScreen

/**
 * Forwards each requested screen to the nav controller's navigate extension.
 */
class ScreenDataNavigationLambda(
	private val navController: NavController
) : (ScreenData) -> Unit {
	override fun invoke(screenData: ScreenData) {
		navController.navigateToScreen(screenData)
	}
}
