/*
 * Checks the assist-mode donut chart surface on an activity in three ways: that it carries the
 * charting library's license watermark, how PieChartSurfaceInitializer turns segment values into a
 * gauge series, and that its tap-select modifier ignores input once detached. Each test builds its
 * own activity and surface, and donutOf applies the initializer the same way for the last two
 * tests.
 */
package com.dorsavia.android.ui.composables.ridedetails

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.ViewOverlay
import app.chart.modifier.TapSelectModifier
import app.chart.view.LicenseWatermarkOverlay
import app.chart.series.ChartSeriesModel2
import app.chart.series.GaugeSeriesRenderer
import com.ixvevio.charting.model.RadialModifierCollection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssistModeDonutSurfaceTest {

    @Test
    fun theAssistModeDonutsSurfaceShowsTheNoKeyWatermark() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val donut = PieChartSurfaceFactory(activity)

        // The overlay keeps its drawables in private fields of ViewOverlay and its inner group, so
        // reflection reads them; the watermark is expected to be the first drawable.
        val group = ViewOverlay::class.java.getDeclaredField("mOverlayViewGroup").apply { isAccessible = true }.get(donut.overlay)
        val drawables = group.javaClass.getDeclaredField("mDrawables").apply { isAccessible = true }.get(group) as List<*>
        val text = (drawables[0] as LicenseWatermarkOverlay.WatermarkDrawable).text
        assertTrue(text, text.startsWith("Sorry! You have not set a License Key"))
    }

    /** The assist-mode donut's surface on an activity, set up with the given segments as the ride details screen does. */
    private fun donutOf(segments: List<ChartSeriesModel2>) =
        PieChartSurfaceFactory(Robolectric.buildActivity(Activity::class.java).setup().get()).also { PieChartSurfaceInitializer(0, ArrayList(segments))(it) }

    /** The initializer leaves out a mode with no share, and a lone segment gets no spacing. */
    @Test
    fun aModeWithNoShareGetsNoSegmentAndALoneSegmentNoSpacing() {
        // With values 0 and 100, the zero-share segment is dropped, which leaves a single segment,
        // and a lone segment gets a spacing of 0.
        val segments = listOf(0.0, 100.0).map { ChartSeriesModel2().apply { valueHolder.value = it } }
        val donut = donutOf(segments)

        val series = donut.renderableSeries.single() as GaugeSeriesRenderer
        assertEquals(listOf(segments[1]), series.segments.toList())
        assertEquals(0f, series.segmentSpacing.value)
    }

    /** A tap or long press that completes after the donut's modifiers were replaced is ignored. */
    @Test
    fun aTapOrLongPressAfterTheSelectModifierIsDetachedIsIgnored() {
        val donut = donutOf(listOf(40.0, 60.0).map { ChartSeriesModel2().apply { valueHolder.value = it } })
        val modifier = donut.chartModifiers.single() as TapSelectModifier

        // Replacing the collection detaches the old modifier, so its surface becomes null; the
        // taps below must then not throw, and onSingleTapConfirmed still reports the event as
        // consumed.
        donut.setChartModifiers(RadialModifierCollection())
        assertNull(modifier.surface)
        val event = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, 10f, 10f, 0)

        modifier.onLongPress(event)
        assertTrue(modifier.onSingleTapConfirmed(event))
    }
}
