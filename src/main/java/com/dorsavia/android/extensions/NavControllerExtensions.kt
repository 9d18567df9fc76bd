package com.dorsavia.android.extensions

import androidx.navigation.NavController
import app.navigation.ScreenData

/**
 * Navigates to the screen's destination; a screen that clears the back stack leaves itself as the
 * only entry, and a single-top one is not stacked on itself.
 */
fun NavController.navigate(screenData: ScreenData) = navigate(screenData.destination) {
    if (screenData.clearsBackStack) popUpTo(graph.id) { inclusive = true }
    launchSingleTop = screenData.launchSingleTop
}

/** Leaves the current entry. */
fun NavController.navigateBack() {
    popBackStack()
}

/** Pops the back stack down to the screen's entry, which stays. */
fun NavController.popBackTo(screenData: ScreenData) {
    popBackStack(screenData.destination, inclusive = false)
}
