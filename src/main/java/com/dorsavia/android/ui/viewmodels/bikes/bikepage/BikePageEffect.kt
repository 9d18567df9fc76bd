package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.core.android.PermissionManager

/**
 * One-off effects for the bike page; objects carry no data, only RequestPermissionEffect holds an
 * outcome.
 */
sealed interface BikePageEffect {

    object ShowAddBikeEffect : BikePageEffect

    object ShowErrorEffect : BikePageEffect

    object NavigateBackEffect : BikePageEffect

    object DismissEffect : BikePageEffect

    data class RequestPermissionEffect(val permissionResult: PermissionManager.PermissionOutcome) : BikePageEffect
}
