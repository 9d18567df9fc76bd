package app.chart.axis

import org.robolectric.RuntimeEnvironment
import app.chart.render.SeriesBuffers
import app.services.ServiceContainer
import chart.ticks.SeriesData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ranges.DoubleRange

@RunWith(RobolectricTestRunner::class)
class NumericAxisTest {

    /** The ride graph's axis, attached to a surface's services (no surface: the GL surface can't be had). */
    private fun attachedAxis(): NumericAxis =
        NumericAxis(RuntimeEnvironment.getApplication()).apply { setListener(ServiceContainer()) }

    @Test
    fun visibleRangeChangeRecomputesTicksCoordinatesAndLabels() {
        val axis = attachedAxis()
        axis.coordinates.minOutput = 0.0
        axis.coordinates.maxOutput = 940.0

        axis.visibleRange.setMinMax(3.0, 97.0)

        // 3..97 in about ten ticks: majors every 10, five minors per major.
        val ticks = axis.cursorStyle.data as SeriesData
        assertEquals((1..9).map { it * 10.0 }, (0 until ticks.xValues.size()).map { ticks.xValues.get(it) })
        assertEquals(38, ticks.yValues.size())
        assertEquals(4.0, ticks.yValues.get(0), 1e-9)
        assertEquals(9, ticks.indexes.size())
        // The majors' pixel positions on 940 px for 94 units.
        val pixels = axis.gridStyle.data as SeriesBuffers
        assertEquals(70f, pixels.xValues.get(0), 1e-3f)
        assertEquals(870f, pixels.xValues.get(8), 1e-3f)
        // Labels in the axis' tick pattern "0.###".
        assertEquals(listOf("10", "20", "30"), (axis.titleStyle.data as List<*>).take(3).map { it.toString() })
        // The range the axis moves from is the one it showed before.
        assertEquals(DoubleRange(0.0, 10.0), axis.pendingRange)
    }

    @Test
    fun emptyOrUndefinedVisibleRangeIsRestoredToTheLastValidOne() {
        val axis = attachedAxis()
        axis.visibleRange.setMinMax(3.0, 97.0)

        axis.visibleRange.setMinMax(5.0, 5.0)
        assertEquals(DoubleRange(3.0, 97.0), axis.visibleRange)
        axis.visibleRange.setMinMax(Double.NaN, 50.0)
        assertEquals(DoubleRange(3.0, 97.0), axis.visibleRange)
        assertEquals(9, (axis.cursorStyle.data as SeriesData).xValues.size())
        // A range that only runs high to low is refused as well.
        axis.visibleRange.setMinMax(97.0, 3.0)
        assertEquals(DoubleRange(3.0, 97.0), axis.visibleRange)
    }
}
