/*
 * Checks how each RecordingStat turns a raw value and a unit system into a DisplayStat of text,
 * unit string and title string. The default locale is pinned to US for the assertions and restored
 * in the finally block, so other tests keep the host's locale.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.R
import com.dorsavia.android.utils.UnitSystem
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

class RecordingStatTest {

    @Test
    fun aStatShowsItsValueInTheUnitOfTheUnitSystemAndDashesWithoutOne() {
        val locale = Locale.getDefault()
        // A US locale makes the decimal separator a point, so the expected strings hold on any
        // host.
        Locale.setDefault(Locale.US)
        try {
            assertEquals(DisplayStat("12.3", R.string.kmh, R.string.avgSpeed), RecordingStat.AvgSpeed.format(12.34, UnitSystem.Metric))
            assertEquals(DisplayStat("3.50", R.string.mi, R.string.distance), RecordingStat.Distance.format(3.5, UnitSystem.Imperial))
            // 3725 s is 3600 + 120 + 5, so one hour, two minutes and five seconds: 1:02:05, with a
            // null unit.
            assertEquals(DisplayStat("1:02:05", null, R.string.movingTime), RecordingStat.MovingTime.format(3725, UnitSystem.Metric))
            // A missing value, or one of the wrong type, shows "--" and no unit.
            assertEquals(DisplayStat("--", null, R.string.avgSpeed), RecordingStat.AvgSpeed.format(null, UnitSystem.Metric))
            assertEquals(DisplayStat("--", null, R.string.assistMode), RecordingStat.AssistMode.format(3, UnitSystem.Metric))
        } finally {
            Locale.setDefault(locale)
        }
    }
}
