package chart.axis

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class TickCalculatorTest {

    @Test
    fun majorStepIsANiceValueAndSplitIntoMinors() {
        // 3..97 in 11 ticks: a raw step of 9.4 rounds to 10, split into 5 minors of 2.
        val delta = TickCalculator().r0(3.0, 97.0, 5, 11)
        assertEquals(10.0, delta.majorDelta, 1e-9)
        assertEquals(2.0, delta.minorDelta, 1e-9)

        // 0..250 in 5 ticks: a raw step of 62.5 rounds to 50 (the nearest of 1, 2, 5, 10 times 10).
        val wide = TickCalculator().r0(0.0, 250.0, 2, 5)
        assertEquals(50.0, wide.majorDelta, 1e-9)
        assertEquals(25.0, wide.minorDelta, 1e-9)
    }

    @Test
    fun zeroMinorsPerMajorIsRefused() {
        assertThrows(IllegalArgumentException::class.java) { TickCalculator().r0(0.0, 10.0, 0, 5) }
    }
}
