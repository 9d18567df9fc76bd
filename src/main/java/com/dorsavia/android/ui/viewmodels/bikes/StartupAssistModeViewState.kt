package com.dorsavia.android.ui.viewmodels.bikes

import bike.AssistModeMetric
import app.bike.Resource
import app.bike.TuneParameter2

/**
 * Assist mode startup state; every field defaults to empty or absent.
 */
data class StartupAssistModeViewState(
    val updatingAssistMode: Int? = null,
    val selectedAssistModeMetric: Resource<TuneParameter2>? = null,
    val assistModeMetrics: List<AssistModeMetric> = emptyList()
)
