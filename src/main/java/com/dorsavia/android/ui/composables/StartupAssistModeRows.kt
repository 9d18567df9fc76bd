package com.dorsavia.android.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorsavia.android.ui.viewmodels.bikes.StartupAssistAction
import com.dorsavia.android.ui.viewmodels.bikes.StartupAssistModeViewState
import com.dorsavia.core.arch.bikes.TravelMode
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.components.divider.Divider
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.radiobutton.RadioButton
import com.dorsavia.design.components.text.Text

/**
 * One start-up assist mode row (what `BikeModeListItem` draws): a divider above all but the first
 * row, the mode's name, and its radio button, or a
 * spinner while the bike applies that mode. The selected mode is the bike's default travel mode,
 * matched by value.
 */
@Composable
fun BikeModeListItem(
    bike: TravelMode,
    viewState: StartupAssistModeViewState,
    processUiAction: (StartupAssistAction) -> Unit,
) {
    val selected = viewState.selectedAssistModeMetric?.valueOrNull()?.let { it.value == bike.value } ?: false
    if (bike != viewState.assistModeMetrics.firstOrNull()) {
        Divider()
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = bike.name, modifier = Modifier.padding(vertical = 16.dp), testTag = "assist-mode-name")
        if (viewState.updatingAssistMode != bike.value) {
            // Choosing another mode asks the bike for it; the selected one only reloads.
            RadioButton(
                selected = selected,
                testTag = "assist-mode-${bike.value}",
                onClick = { processUiAction(if (!selected) StartupAssistAction.SelectedMode(bike) else StartupAssistAction.Load) },
            )
        } else {
            ProgressIndicator(IndicatorSize.ExtraSmall.INSTANCE, LocalColors.current.secondaryContainer, Modifier.padding(end = 16.dp))
        }
    }
}
