/*
 * Renders a list of recording stats as radio rows under a top bar with a close icon. It turns taps
 * into RecordingStatEvent actions and scrolls in response to ViewportEvent effects. The base
 * screen hands Screen the view state, the action handler and the effect flow. Screen builds a
 * scaffold whose close icon sends Idle, and a lazy column with one RecordingStatItem for each
 * stat. A row's selection comes only from viewState.selectedRecordingStat, so a tap changes what
 * is shown only once the view model updates that state.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.RecordingStat
import com.dorsavia.android.ui.viewmodels.RecordingStatEvent
import com.dorsavia.android.ui.viewmodels.RecordingStatsScreenViewModel
import com.dorsavia.android.ui.viewmodels.RecordingStatsScreenState
import com.dorsavia.android.ui.viewmodels.ViewportEvent
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.radiobutton.RadioButton
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import kotlinx.coroutines.flow.SharedFlow

internal object RecordingStatsScreen : BaseStateScreen<RecordingStatsScreenState, RecordingStatEvent, ViewportEvent, RecordingStatsScreenViewModel>() {
    private val ROUTE_NAME = "ride_stats"

    override fun screenName() = ROUTE_NAME

    @Composable
    private fun RecordingStatItem(selected: Boolean, stat: RecordingStat, processUiAction: (RecordingStatEvent) -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .clickable { processUiAction(RecordingStatEvent.SetRecordingStat(stat, !selected)) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(
                selected = selected,
                modifier = Modifier.size(20.dp),
                testTag = screenNameWithSuffix("_recordingStat_" + stat.name),
                onClick = { isChecked -> processUiAction(RecordingStatEvent.SetRecordingStat(stat, isChecked)) }
            )
            Text(
                text = stringResource(id = stat.stringId),
                modifier = Modifier.padding(start = 24.dp),
                testTag = stat.name,
                style = LocalTypography.current.textStyle,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }

    @Composable
    override fun Screen(viewState: RecordingStatsScreenState, processUiAction: (RecordingStatEvent) -> Unit, uiEffectFlow: SharedFlow<ViewportEvent>) {
        // The list state is remembered here so that the same instance is scrolled by effects and
        // passed to the LazyColumn below.
        val lazyListState = rememberLazyListState()
        WatchEffectFlow(uiEffectFlow) { viewportEvent ->
            when (viewportEvent) {
                is ViewportEvent.ScrollToPosition -> lazyListState.animateScrollToItem(viewportEvent.position)
                else -> {}
            }
        }

        Scaffold(topBar = {
            TopAppBar(
                testTag = screenNameWithSuffix("top_bar"),
                titleId = R.string.rideStats,
                navigationIcon = TopBarItem.Icon(R.drawable.ic_close, R.string.closeIcon, screenNameWithSuffix("back_button")) {
                    // Closing sends Idle, the same event BackClickLambda sends.
                    processUiAction(RecordingStatEvent.Idle)
                }
            )
        }) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 24.dp, end = 24.dp)
                    .selectableGroup(),
                state = lazyListState,
                verticalArrangement = Arrangement.spacedBy(27.dp)
            ) {
                // Items follow list order, and an empty recordingStats list renders an empty
                // column.
                viewState.recordingStats.forEach { recordingStat ->
                    item {
                        // A row shows as selected when its stat equals selectedRecordingStat.
                        RecordingStatItem(recordingStat == viewState.selectedRecordingStat, recordingStat, processUiAction)
                    }
                }
            }
        }
    }
}
