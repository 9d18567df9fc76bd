package chart.hittest

import chart.renderable.ScaleState
import chart.renderable.TextLabel
import org.junit.Assert.assertEquals
import org.junit.Test

/** The assist-mode donut's hit test: a tap in the ring picks the sector under it (angles clockwise from 3 o'clock). */
class PieHitTesterTest {
    private val tester = PieHitTester().apply {
        second = ScaleState().apply {
            anchorPoint.set(50f, 50f)
            scale = 10f // the hole
            left = 40f // the outer radius
            points += TextLabel().apply { x = 0f; y = 90f }
            points += TextLabel().apply { x = 90f; y = 270f }
        }
    }

    private fun sectorAt(x: Float, y: Float) =
        PolarHitTestResult().also { tester.hitTestPolar(it, x, y) }.let { if (it.hit) it.index else -1 }

    @Test
    fun aTapInTheRingPicksItsSector() {
        assertEquals(0, sectorAt(60f, 60f)) // below right: 45 degrees
        assertEquals(1, sectorAt(30f, 50f)) // left: 180 degrees
    }

    @Test
    fun aTapInTheHoleOnItsEdgeOrOutsideTheRingMisses() {
        assertEquals(-1, sectorAt(52f, 50f))
        assertEquals(-1, sectorAt(60f, 50f))
        assertEquals(-1, sectorAt(50f, 95f))
    }
}
