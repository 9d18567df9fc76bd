package com.dorsavia.android.ui.viewmodels.bikes.security

import app.navigation.ScreenData

/**
 * UI effects of the enable-lock flow; its only effect carries the target screen to navigate to.
 */
sealed interface SecurityEffect {
    data class NavigationEffect(val screen: ScreenData): SecurityEffect
}
