/*
 * Page states: idle, loading, empty, or holding a list of DisplayScreenLayout values in
 * TurboBikeLayouts.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.DisplayScreenLayout

sealed interface BikeNewPageState {
    object IdleState : BikeNewPageState
    object LoadingState : BikeNewPageState
    object EmptyState : BikeNewPageState
    data class TurboBikeLayouts(val turboBikeLayouts: List<DisplayScreenLayout>) :
        BikeNewPageState
}
