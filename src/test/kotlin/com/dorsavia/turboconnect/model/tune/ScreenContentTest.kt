package com.dorsavia.turboconnect.model.tune

import android.os.Parcel
import com.dorsavia.turboconnect.api.tune.BikeScreen
import com.dorsavia.turboconnect.api.tune.ScreenLayout
import com.dorsavia.turboconnect.api.tune.other.screen.ScreenMetric
import com.dorsavia.turboconnect.model.Screen
import com.dorsavia.turboconnect.model.ScreenField
import com.dorsavia.turboconnect.model.ScreenMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A bike's stored display page, as the page settings show its cells. */
@RunWith(RobolectricTestRunner::class)
class ScreenContentTest {
    /** A cell set to the shifting system's battery shows that battery's level. */
    @Test
    fun aShiftingBatteryFieldShowsTheShifterBattery() {
        val screen = Screen(
            enable = true, stopPage = false, topStatusBarEnable = false, cadenceBarEnable = false,
            defaultHomePage = false, mode = ScreenMode.TCU_SCREEN_MODE_1, fields = listOf(ScreenField.DI2_BAT),
        )
        val cell = screen.toScreenLayout(isFastBike = false).sections.single().cells.single()
        assertEquals(ScreenMetric.DiagnoseMetric.ShifterBatteryLevel, cell.selectedMetric)
    }

    /** A page's layout keeps the metric picked in each cell through a parcel, as across saved state. */
    @Test
    fun aLayoutKeepsItsPickedMetricsThroughAParcel() {
        val layout = ScreenLayout.TCU.Mode3A(isFastBike = false)
        val cells = layout.sections.flatMap { it.cells }
        cells.forEach { it.selectedMetric = it.selectableMetrics.last().metrics.last() }
        val parcel = Parcel.obtain()
        BikeScreen(name = "Climb", layout = layout).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)

        val back = BikeScreen.CREATOR.createFromParcel(parcel).layout
        assertEquals(cells.map { it.selectedMetric }, back.sections.flatMap { it.cells }.map { it.selectedMetric })
    }
}
