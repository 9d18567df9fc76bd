/*
 * State of the startup assist mode screen: mode being updated, selected mode's metric and
 * available travel modes.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import com.dorsavia.core.arch.bikes.TravelMode
import app.bike.Resource
import app.bike.TuneParameter2

data class StartupAssistModeViewState(
    val updatingAssistMode: Int? = null,
    val selectedAssistModeMetric: Resource<TuneParameter2>? = null,
    val assistModeMetrics: List<TravelMode> = emptyList()
)
