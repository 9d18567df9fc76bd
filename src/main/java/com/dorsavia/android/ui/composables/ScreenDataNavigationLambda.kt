package com.dorsavia.android.ui.composables

import androidx.navigation.x_2
import com.dorsavia.android.extensions.navigateToScreen
import navigation.ScreenData

/**
 * Forwards each requested screen to the nav controller's navigateToScreen extension.
 */
class ScreenDataNavigationLambda(
	private val navController: x_2
) : (ScreenData) -> Unit {
	override fun invoke(screenData: ScreenData) {
		navController.navigateToScreen(screenData)
	}
}
