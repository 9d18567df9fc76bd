/*
 * Builds a no-argument click callback that sends a navigate-to-details event with the list
 * position and the ride's processed file id.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.ListScreenEvent
import com.dorsavia.android.ui.viewmodels.RideSummaryState

private fun RideSummaryClickAction(
    processUiAction: (ListScreenEvent) -> Unit,
    positionIndex: Int,
    rideSummary: RideSummaryState.FinishedRide
): () -> Unit =
    { processUiAction(ListScreenEvent.NavigateToDetails(positionIndex, rideSummary.processedFitFileId)) }
