package com.dorsavia.android.ui.viewmodels.bikes.security

import app.navigation.Screen3

/**
 * UI effects of the enable-lock flow; its only effect carries a Screen3 target to navigate to.
 */
sealed interface SecurityEffect {
    data class NavigationEffect(val screen: Screen3): SecurityEffect
}
