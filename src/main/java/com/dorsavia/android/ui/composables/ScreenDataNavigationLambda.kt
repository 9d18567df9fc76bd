package com.dorsavia.android.ui.composables

import androidx.navigation.NavController
import app.navigation.ScreenData
import com.dorsavia.android.extensions.navigate

/**
 * Forwards each requested screen to the nav controller's navigate extension.
 */
class ScreenDataNavigationLambda(
	private val navController: NavController
) : (ScreenData) -> Unit {
	override fun invoke(screenData: ScreenData) {
		navController.navigate(screenData)
	}
}
