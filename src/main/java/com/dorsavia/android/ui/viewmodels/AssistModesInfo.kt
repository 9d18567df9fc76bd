package com.dorsavia.android.ui.viewmodels

/** The ride's assist modes for the donut chart: the one shown in its centre and every mode's share. */
data class AssistModesInfo(
    val primaryAssistModeInfo: AssistModeGraphData,
    val assistModeGraphData: List<AssistModeGraphData>,
)
