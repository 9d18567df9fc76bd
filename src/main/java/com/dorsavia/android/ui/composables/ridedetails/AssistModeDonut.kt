package com.dorsavia.android.ui.composables.ridedetails

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.chart.series.ChartSeriesModel2
import chart.render.SolidBrush
import com.dorsavia.android.ui.viewmodels.AssistModesInfo
import com.dorsavia.design.color.LocalAppColors
import com.dorsavia.android.ui.viewmodels.RideDetailsEvent as ScreenAction

/**
 * The ride's assist modes as a donut (built from PieChartSurfaceFactory/Initializer,
 * ListenerAdapter, AssistModeClickLambda): a segment per mode, its share in the mode's colour. A
 * tapped segment is selected, and its mode with it.
 */
@Composable
internal fun AssistModeDonut(assistModesInfo: AssistModesInfo, onAction: (ScreenAction) -> Unit) {
    val colors = assistModesInfo.assistModeGraphData.map { it.content().toArgb() }
    // Kept while the modes are, so a selection outlives the state that it changes.
    val segments = remember(assistModesInfo.assistModeGraphData, colors) {
        ArrayList(assistModesInfo.assistModeGraphData.zip(colors) { data, color ->
            ChartSeriesModel2().apply {
                valueHolder.value = data.percentage.toDouble()
                xValuesProperty.setValue(SolidBrush(color))
                addValueListener(ListenerAdapter(AssistModeClickLambda(onAction, data.bikeAssistMode)))
            }
        })
    }
    val backgroundColor = LocalAppColors.current.surface.toArgb()
    AndroidView(
        factory = PieChartSurfaceFactory,
        modifier = Modifier.fillMaxWidth().height(240.dp),
        update = PieChartSurfaceInitializer(backgroundColor, segments),
    )
}
