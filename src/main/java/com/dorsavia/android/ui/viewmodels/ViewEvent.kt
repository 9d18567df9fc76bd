/*
 * Events the view reacts to: ride list state, footer and refresh indicators, connectivity, unit
 * system changes, and navigation to one ride's details by its id.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.utils.UnitSystem
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository

sealed class ViewEvent {

    object Idle: ViewEvent()

    data class RideSummaries(val rideState: RideListState): ViewEvent()

    data class ShowLoadingIndicatorFooter(val show: Boolean): ViewEvent()

    data class IsRefreshing(val isRefreshing: Boolean): ViewEvent()

    data class NetworkStatus(val networkStatus: DeviceInfoRepository.ConnectivityState): ViewEvent()

    data class NavigateToDetails(val id: Long): ViewEvent()

    data class UnitPreferenceChange(val unitSystem: UnitSystem): ViewEvent()
}
