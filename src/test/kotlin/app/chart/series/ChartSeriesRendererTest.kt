/*
 * Draws one frame of a ride graph under Robolectric and checks what the series renderer put into
 * its StrokeRenderable. drawnRideGraph sets a chart surface as an activity's content, gives it a
 * numeric x axis over 0..10 and a y axis over 0..100, adds a series filled from the given points,
 * then measures, lays out and draws a 300 x 200 frame. The tests read series.renderable after that
 * frame.
 */
package app.chart.series

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.chart.axis.NumericAxis
import chart.hittest.HitTestResult
import chart.renderable.StrokeRenderable
import com.dorsavia.android.ui.composables.ridedetails.ChartSurfaceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ranges.DoubleRange
import series.FifoDataSeries

@RunWith(RobolectricTestRunner::class)
class ChartSeriesRendererTest {

    /** The ride graph's surface (300 x 200) showing distance 0..10 and values 0..100, one frame drawn. */
    private fun drawnRideGraph(points: List<Pair<Double, Double>>): ChartSeriesRenderer {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val graph = ChartSurfaceFactory(activity).also { activity.setContentView(it) }
        graph.xAxes.add(NumericAxis(activity).apply { setRange(DoubleRange(0.0, 10.0)) })
        graph.yAxes.add(NumericAxis(activity).apply { setRange(DoubleRange(0.0, 100.0)) })
        val series = ChartSeriesRenderer().apply {
            setDataSeries(FifoDataSeries<Double, Double>().apply { points.forEach { (x, y) -> append(x, y) } })
        }
        graph.renderableSeries.add(series)
        // EXACTLY specs pin the surface to 300 x 200 whatever the activity window is, and the
        // pixel values asserted below depend on that size.
        graph.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        graph.layout(0, 0, 300, 200)
        // Drawing the render surface's view into a bitmap runs the frame in which the series fills
        // its renderable.
        graph.renderSurface.view.draw(Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)))
        return series
    }

    @Test
    fun aFrameMapsTheRidePointsInTheVisibleRangeOntoThePlotArea() {
        val series = drawnRideGraph((0..10).map { it.toDouble() to it * 10.0 })

        val data = series.renderable as StrokeRenderable
        // Distances 0..10 from left to right, values 0..100 upwards.
        assertEquals((0..10).toList(), (0 until data.indices.size()).map { data.indices.get(it) })
        // 300 px over 10 distance units is 30 px per unit, so distance 3 lands at x 90.
        assertEquals((0..10).map { it * 30f }, (0 until data.xValues.size()).map { data.xValues.get(it) })
        // 200 px over 100 value units is 2 px per unit, counted up from the bottom: value 30 gives
        // 200 - 60 = 140.
        assertEquals((0..10).map { 200f - it * 20f }, (0 until data.yValues.size()).map { data.yValues.get(it) })
        // The area is filled down to the value 0, the bottom of the plot.
        assertEquals(200f, data.strokeWidth, 1e-3f)
        // A touch at x 95 is on the series, nearest to the point at distance 3 (x 90).
        val hit = HitTestResult().also { series.applyTransformation(it, 95f, 100f) }
        assertTrue(hit.hit)
        assertEquals(3, hit.pointIndex)
    }

    @Test
    fun aLongRideIsThinnedToTwoPointsAPixelKeepingItsPeaksAndTroughs() {
        // 3001 points at 300 per distance unit span 0..10, about ten points for each of the 300
        // pixel columns.
        val points = (0..3000).map { it / 300.0 to 50.0 }.toMutableList()
        // One peak and one trough among flat values of 50.
        points[1000] = points[1000].first to 95.0
        points[2000] = points[2000].first to 5.0
        val series = drawnRideGraph(points)

        val data = series.renderable as StrokeRenderable
        val values = (0 until data.yData.size()).map { data.yData.get(it) }
        // At most 300 columns times two points a column.
        assertTrue(values.size <= 2 * 300)
        assertTrue(95.0 in values && 5.0 in values)
    }
}
