package series

import app.chart.coordinates.ArrayConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class FifoDataSeriesTest {

    /** A ride's graph series as the ride details view model fills it: distance against a value. */
    private fun rideSeries(vararg points: Pair<Double, Double>) = FifoDataSeries<Double, Double>().apply {
        changed = true
        points.forEach { (distance, value) -> append(distance, value) }
    }

    private fun visible(min: Double, max: Double) = ArrayConverter().apply { minInput = min; maxInput = max }

    @Test
    fun visibleDistanceRangeGivesTheValuesOfThePointsAroundIt() {
        val series = rideSeries(0.0 to 10.0, 1.0 to 11.0, 2.0 to Double.NaN, 3.0 to 13.0, 4.0 to 14.0)

        assertTrue(series.hasData())
        assertTrue(series.isSorted)
        assertTrue(series.isUniform)
        // Sorted x values are handed on as their bounds only.
        assertEquals(listOf(0.0, 4.0), series.getXValues().toList())
        // 1.5..3.2 widens to the points at 1 and 4, so the line reaches the edges.
        assertEquals(listOf(11.0, Double.NaN, 13.0, 14.0), series.getValuesInRange(visible(1.5, 3.2)).toList())
        // A range beyond the ride holds no point: only the bounds of the value type are handed on.
        assertEquals(listOf(-Double.MAX_VALUE, Double.MAX_VALUE), series.getValuesInRange(visible(5.0, 9.0)).toList())
    }

    @Test
    fun unsortedDistancesAreRefusedUnlessAcceptedAndThenTheWholeSeriesIsShown() {
        val refusing = FifoDataSeries<Double, Double>()
        refusing.append(0.0, 1.0)
        refusing.append(2.0, 2.0)
        try {
            refusing.append(1.0, 3.0)
            fail("unsorted x accepted")
        } catch (expected: UnsupportedOperationException) {
        }
        assertFalse(refusing.isSorted)

        val accepting = rideSeries(0.0 to 1.0, 2.0 to 2.0, 1.0 to 3.0)
        assertFalse(accepting.isSorted)
        assertEquals(listOf(1.0, 2.0, 3.0), accepting.getValuesInRange(visible(1.5, 1.6)).toList())
        assertEquals(listOf(0.0, 2.0, 1.0), accepting.getXValues().toList())
    }

    @Test
    fun anUnevenStepEndsTheEvenSpacing() {
        val series = rideSeries(0.0 to 1.0, 1.0 to 1.0, 2.0 to 1.0)
        assertTrue(series.isUniform)
        series.append(2.5, 1.0)
        assertFalse(series.isUniform)
    }
}
