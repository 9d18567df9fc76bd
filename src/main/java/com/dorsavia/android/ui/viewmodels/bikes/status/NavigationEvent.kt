/*
 * Navigation requests, either to go to a given screen or to dismiss.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import app.navigation.Screen

sealed class NavigationEvent {
    data class Navigate(val screen: Screen) : NavigationEvent()
    object Dismiss : NavigationEvent()
}
