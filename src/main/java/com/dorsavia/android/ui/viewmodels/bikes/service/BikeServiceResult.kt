/*
 * Outcomes the view model reduces into state: navigation, opening the store finder, or a bike's
 * service logs.
 */
package com.dorsavia.android.ui.viewmodels.bikes.service

import com.dorsavia.networking.service.model.BikeServiceLog

sealed interface BikeServiceResult {
    object CloseResult: BikeServiceResult
    object StoreFinderResult: BikeServiceResult
    data class ServiceLogs(val logs: List<BikeServiceLog>): BikeServiceResult
    data class ServiceLogPressedResult(val log: DisplayBikeServiceLog): BikeServiceResult
}
