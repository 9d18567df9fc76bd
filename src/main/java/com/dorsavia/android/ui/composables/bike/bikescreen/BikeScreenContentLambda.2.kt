package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsViewState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2

/**
 * viewState is a snapshot fixed at construction, while stateDelegate is read on every
 * recomposition, so the two can disagree.
 */
class BikeScreenContentLambda(
    private val processUiAction: (BikePageAction2) -> Unit,
    private val stateDelegate: State<BikeDetailsViewState>,
    private val viewState: BikeDetailsViewState,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // Loading takes priority: a present bike is hidden while isLoading is true.
            if (stateDelegate.value.isLoading) {
                BikeDetailsScreen.LoadingContent(Modifier.align(Alignment.Center))
            } else if (stateDelegate.value.bike == null) {
                BikeDetailsScreen.EmptyContent(Modifier.align(Alignment.Center), processUiAction)
            } else {
                // Reading the state once keeps all fields from a single snapshot, and the null
                // check above makes bike!! hold for that read.
                val value = stateDelegate.value
                // Sections are resolved against the dialog state of the captured view state
                BikeDetailsScreen.BikeContent(
                    value.bike!!,
                    value.homeCards,
                    value.stateOfCharge,
                    value.isPaired,
                    value.dialogState,
                    BikeDetailsScreen.sectionState(value.primarySection, viewState.dialogState),
                    BikeDetailsScreen.sectionState(value.secondarySection, viewState.dialogState),
                    value.screenOptions,
                    processUiAction,
                    value.summary,
                    value.isConnecting,
                    value.isConnected,
                    value.connectionStatus,
                    value.header,
                    value.footer
                )
            }
        }
    }
}
