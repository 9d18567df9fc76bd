/*
 * Graph loading outcome: loading, empty, or success carrying series, tags and available assist
 * levels.
 */
package com.dorsavia.android.ui.viewmodels

import app.bike.AssistLevel

sealed class GraphsResult {
    object Loading : GraphsResult()
    object Empty : GraphsResult()
    data class Success(
        val graphsToShowBottomUp: List<GraphDataSeries>,
        val graphTags: List<GraphTag>,
        val availableAssistModes: List<AssistLevel>
    ) : GraphsResult()
}
