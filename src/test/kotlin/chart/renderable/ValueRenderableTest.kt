/*
 * Checks that ValueRenderable maps its x and y inputs to pixels through the two attached
 * converters, is invalid when an axis spans a single pixel, and sets animating only when the x
 * pixels ascend.
 */
package chart.renderable

import app.chart.coordinates.ArrayConverter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ValueRenderableTest {

    private fun mapper(min: Double, max: Double, from: Double, to: Double) =
        ArrayConverter().apply { minInput = min; maxInput = max; minOutput = from; maxOutput = to }

    private fun renderData(x: ArrayConverter, y: ArrayConverter) = ValueRenderable().apply {
        attach(x, y, null)
        doubleArrayOf(0.0, 5.0, 10.0).forEach { inputValues.add(it) }
        doubleArrayOf(0.0, 50.0, 100.0).forEach { yData.add(it) }
    }

    @Test
    fun pointsAreMappedToPixelsOnlyWhenBothAxesSpanMoreThanAPixel() {
        // x maps 0..10 onto 0..200, so 0, 5, 10 become 0, 100, 200; y maps 0..100 onto 100..0, so
        // 0, 50, 100 become 100, 50, 0.
        val data = renderData(mapper(0.0, 10.0, 0.0, 200.0), mapper(0.0, 100.0, 100.0, 0.0))
        data.setFlags(true, false)
        assertTrue(data.isValid)
        assertArrayEquals(floatArrayOf(0f, 100f, 200f), data.xValues.itemsArray.copyOf(3), 0f)
        assertArrayEquals(floatArrayOf(100f, 50f, 0f), data.yValues.itemsArray.copyOf(3), 0f)
        // Sorted data on an x axis that runs left to right: the x pixels ascend.
        assertTrue(data.animating)

        // The y output spans only 1 px (1 down to 0), which is not more than a pixel, so the data
        // is not valid.
        val flat = renderData(mapper(0.0, 10.0, 0.0, 200.0), mapper(0.0, 100.0, 1.0, 0.0))
        flat.setFlags(true, false)
        assertFalse(flat.isValid)
        // With x mapped onto 200..0, the x pixels descend, so animating stays false.
        val flipped = renderData(mapper(0.0, 10.0, 200.0, 0.0), mapper(0.0, 100.0, 100.0, 0.0))
        flipped.setFlags(true, false)
        assertFalse(flipped.animating)
    }
}
