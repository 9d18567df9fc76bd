package com.dorsavia.android.ui.composables.ridedetails

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.ViewOverlay
import app.chart.view.LicenseWatermarkOverlay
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

        val group = ViewOverlay::class.java.getDeclaredField("mOverlayViewGroup").apply { isAccessible = true }.get(donut.overlay)
        val drawables = group.javaClass.getDeclaredField("mDrawables").apply { isAccessible = true }.get(group) as List<*>
        val text = (drawables[0] as LicenseWatermarkOverlay.WatermarkDrawable).text
        assertTrue(text, text.startsWith("Sorry! You have not set a License Key"))
    }
}
