package chart.hittest

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import app.chart.axis.NumericAxis
import app.chart.series.ChartSeriesRenderer
import chart.modifier.CompositeModifier
import chart.view.TextSeriesView
import com.dorsavia.android.ui.composables.ridedetails.ChartSurfaceFactory
import com.dorsavia.android.ui.composables.ridedetails.ScrubTouchModifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ranges.DoubleRange
import series.FifoDataSeries

/** Scrubbing the ride graph's line series (x 0..20 over 300 px, y 0..100 over 200 px; points at x 0, 5, 10). */
@RunWith(RobolectricTestRunner::class)
class LineHitTestTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val graph = ChartSurfaceFactory(activity).also { activity.setContentView(it) }
    private val scrub = ScrubTouchModifier {}.also { graph.chartModifiers.add(it) }
    private val series = ChartSeriesRenderer().apply {
        setDataSeries(FifoDataSeries<Double, Double>().apply { append(0.0, 0.0); append(5.0, 50.0); append(10.0, 100.0) })
        graph.renderableSeries.add(this)
    }
    private val tooltip by lazy { (scrub.seriesModifier as CompositeModifier).dragState.series.single() as TextSeriesView }
    private val info get() = tooltip.seriesInfo as XyHitInfo<*>

    init {
        graph.xAxes.add(NumericAxis(activity).apply { setRange(DoubleRange(0.0, 20.0)) })
        graph.yAxes.add(NumericAxis(activity).apply { setRange(DoubleRange(0.0, 100.0)) })
        graph.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        graph.layout(0, 0, 300, 200)
        // A frame: the series maps its points to pixels (0,200) (75,100) (150,0).
        graph.renderSurface.view.draw(Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)))
    }

    private fun scrubAt(x: Float, y: Float) = graph.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, x, y, 0))

    /** The ride details graphs: a scrub near a point shows that point's value in the series' tooltip. */
    @Test
    fun aScrubNearAPointShowsThatPointsTooltip() {
        scrubAt(80f, 120f)
        assertTrue(info.selected)
        assertEquals(1, info.pointIndex)
        assertEquals(5.0, info.xValue)
        assertEquals(50.0, info.yValue)
        assertEquals(75f, info.point.x)
        assertTrue(tooltip.text.toString(), tooltip.text.contains("50"))
    }

    /** The nearest point by x wins; between points the hit can slide along the nearer segment; past the data's last x is a miss. */
    @Test
    fun nearestPointInterpolationAndOutOfRange() {
        scrubAt(120f, 10f)
        assertEquals(2, info.pointIndex)

        // The interpolating hit info (the line series' provider) with the selection included: on the segment (0,200)-(75,100).
        val result = HitTestResult().apply { clear() }
        series.applyTransformation(result, 30f, 150f)
        tooltip.updateResult(result, true)
        assertEquals(160f, info.point.y, 1e-3f)
        assertEquals(2.0, info.xValue as Double, 1e-6)
        assertEquals(20.0, info.yValue as Double, 1e-6)

        scrubAt(200f, 10f)
        assertFalse(info.selected)
        assertEquals(-1, info.pointIndex)
    }
}
