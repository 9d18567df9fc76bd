package app.chart.axis

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import chart.ticks.SeriesData
import com.dorsavia.android.ui.composables.ridedetails.ChartSurfaceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import app.chart.series.ChartSeriesRenderer
import ranges.DoubleRange
import series.FifoDataSeries

@RunWith(RobolectricTestRunner::class)
class NumericAxisLayoutTest {

    private fun majors(axis: NumericAxis) = (axis.cursorStyle.data as SeriesData).xValues.let { t -> (0 until t.size()).map { t.get(it) } }

    /** The ride graph's surface with NumericAxis x and y axes lays itself out on a frame; a y axis without auto ticks steps by its deltas. */
    @Test
    fun aFrameLaysOutThePlotAreaAndTheAxesTicks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val graph = ChartSurfaceFactory(activity).also { activity.setContentView(it) }
        val x = NumericAxis(activity)
        val y = NumericAxis(activity).apply {
            autoTicks.setValue(false)
            majorDelta.setValue(1.0)
            minorDelta.setValue(1.0)
        }
        graph.xAxes.add(x)
        graph.yAxes.add(y)
        y.setRange(DoubleRange(0.0, 3.0))

        graph.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        graph.layout(0, 0, 300, 200)
        graph.renderSurface.view.draw(Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)))

        // The axes draw no ticks or labels, so the plot area (and the modifier surface over it) is the whole surface.
        assertEquals(Rect(0, 0, 300, 200), graph.modifierSurface.layoutRect)
        assertEquals(Rect(0, 0, 300, 200), graph.renderableSeriesArea.layoutRect)
        assertTrue(x.isLabelsVisible && !y.isLabelsVisible)
        assertEquals((0..10).map { it.toDouble() }, majors(x))
        assertEquals(listOf(0.0, 1.0, 2.0, 3.0), majors(y))
        // x runs left to right over the plot's width, y upwards over its height.
        assertEquals(300f, x.markerStyle.convert(10.0), 1e-3f)
        assertEquals(200f, y.markerStyle.convert(0.0), 1e-3f)
    }

    /** The ride graph's y axis fits its series' values once, grown by 5% at each end (ChartSetupLambda's growBy); x fits the distances. */
    @Test
    fun anAxisShowingItsInitialRangeFitsItsSeriesDataGrownByGrowBy() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val graph = ChartSurfaceFactory(activity).also { activity.setContentView(it) }
        val x = NumericAxis(activity)
        val y = NumericAxis(activity).apply { growBy = DoubleRange(0.05, 0.05) }
        graph.xAxes.add(x)
        graph.yAxes.add(y)
        graph.renderableSeries.add(ChartSeriesRenderer().apply {
            setDataSeries(FifoDataSeries<Double, Double>().apply { (0..20).forEach { append(it.toDouble(), 100.0 + it * 10.0) } })
        })
        graph.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        graph.layout(0, 0, 300, 200)
        graph.renderSurface.view.draw(Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)))

        assertEquals(DoubleRange(0.0, 20.0), x.visibleRange)
        assertEquals(DoubleRange(90.0, 310.0), y.visibleRange)
    }
}
