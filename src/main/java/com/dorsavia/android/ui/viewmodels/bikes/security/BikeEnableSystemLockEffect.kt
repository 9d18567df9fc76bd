/*
 * Effects the enable-system-lock screen reacts to: move to a given screen, or do nothing.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

import app.navigation.ScreenData

sealed interface BikeEnableSystemLockEffect {
    data class NavigateToScreen(val screen: ScreenData) : BikeEnableSystemLockEffect
    object NoOpEffect : BikeEnableSystemLockEffect
}
