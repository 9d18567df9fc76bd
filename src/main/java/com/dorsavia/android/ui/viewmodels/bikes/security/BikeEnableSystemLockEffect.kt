package com.dorsavia.android.ui.viewmodels.bikes.security

import navigation.Screen

/**
 * One-off effects of the lock setup flow.
 */
sealed interface BikeEnableSystemLockEffect {
    data class NavigateToScreen(val screen: Screen) : BikeEnableSystemLockEffect
    object NoOpEffect : BikeEnableSystemLockEffect
}
