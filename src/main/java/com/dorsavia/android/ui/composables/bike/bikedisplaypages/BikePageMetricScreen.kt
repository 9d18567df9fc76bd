/*
 * Renders a bottom-sheet page where the user picks which metric a bike display screen shows.
 * BaseStateScreen supplies Screen with the view state, an action callback and an effect flow.
 * Screen always draws a header with a back button and a title, and adds the metric list only when
 * the state carries the display screen, its current metric and the selectable groups. Actions from
 * the header and the list go out through the same processUiAction, and results come back as
 * DisplaySettingsResult effects collected by WatchEffectFlow.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeMetricSelection
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageMetricViewModel
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageMetricViewState
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.DisplaySettingsResult
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.bottomsheet.BottomSheetContainer
import com.dorsavia.design.components.icon.IconButton
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.scaffold.Scaffold
import kotlinx.coroutines.flow.SharedFlow
import app.bike.DisplayScreen
import app.bike.Metric2
import app.bike.MetricGroup

/**
 * The type arguments bind the view state, the action type the page sends, the one-off effect type
 * and the view model that produces them.
 */
object BikePageMetricScreen : BaseStateScreen<BikePageMetricViewState, BikeMetricSelection, DisplaySettingsResult, BikePageMetricViewModel>() {
    const val ROUTE = "bike_page_metric"
    /**
     * The screen name is the route string itself, so the two always hold the same value.
     */
    override fun screenName(): String = ROUTE

    @Composable
    override fun Screen(
        viewState: BikePageMetricViewState,
        processUiAction: ((BikeMetricSelection) -> Unit),
        uiEffectFlow: SharedFlow<DisplaySettingsResult>
    ) {
        // Read once during composition so the effect handler below has a Context to build its
        // Toast with.
        val context = LocalContext.current
        // Resolved up front because stringResource is composable, so the effect handler only
        // receives the finished string.
        val failedUpdateMessage = stringResource(id = R.string.failedToUpdatePageMetric)

        WatchEffectFlow(uiEffectFlow) { uiEffect ->
            when (uiEffect) {
                is DisplaySettingsResult.DisplaySettingsSaved -> {
                    Toast.makeText(context, failedUpdateMessage, Toast.LENGTH_SHORT).show()
                }
            }
        }

        BottomSheetContainer {
            Scaffold {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    ScreenHeader(processUiAction = processUiAction)
                    when (viewState) {
                        // In the hidden state only the header is drawn, with nothing below it.
                        BikePageMetricViewState.HiddenState -> Unit
                        is BikePageMetricViewState.BikePageMetricView -> {
                            MetricList(
                                bikeScreen = viewState.bikeScreen,
                                selectedMetric = viewState.selectedMetric,
                                selectableMetrics = viewState.selectableMetrics,
                                processUiAction = processUiAction
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun ScreenHeader(processUiAction: (BikeMetricSelection) -> Unit) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, end = 6.dp, bottom = 12.dp)
        ) {
            IconButton(
                onClick = remember(processUiAction) { ScreenActionCallback(processUiAction) },
                modifier = Modifier
                    .align(Alignment.CenterStart),
                testTag = screenNameWithSuffix("back_button"),
            ) {
                Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
            }
            Text(
                text = stringResource(id = R.string.metric),
                modifier = Modifier.align(alignment = Alignment.Center),
                style = LocalTypography.current.heading,
                testTag = screenNameWithSuffix("metric_text")
            )
        }
    }

    @Composable
    private fun MetricList(
        bikeScreen: DisplayScreen,
        selectedMetric: Metric2,
        selectableMetrics: List<MetricGroup>,
        processUiAction: (BikeMetricSelection) -> Unit
    ) {
        LazyColumn(
            Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
        ) {
            // MetricSelectorList returns a function that is applied to the LazyColumn's list
            // scope, so calling it with this adds its rows straight into this lazy column.
            MetricSelectorList(selectableMetrics, selectedMetric, processUiAction, bikeScreen).invoke(this)
        }
    }
}
