/*
 * Checks four behaviours of ChartSurfaceView under Robolectric: a runtime license key is refused
 * and the no-key watermark goes into the view's overlay; validation before drawing reports a
 * missing x axis; a refresh made while detached stays pending until the view is attached; and the
 * chart modifiers attach and detach with the view. overlayDrawables reads the overlay's drawables
 * through reflection on framework fields.
 */
package app.chart.view

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.view.ViewOverlay
import app.license.IxveVioLicense
import chart.render2.RenderSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChartSurfaceViewTest {

    private fun overlayDrawables(overlay: ViewOverlay): List<Drawable> {
        // ViewOverlay keeps its drawables in a private overlay view group, reached by name through
        // reflection.
        val group = ViewOverlay::class.java.getDeclaredField("mOverlayViewGroup").apply { isAccessible = true }.get(overlay)
        val drawables = group.javaClass.getDeclaredField("mDrawables").apply { isAccessible = true }.get(group)
        return (drawables as List<*>).map { it as Drawable }
    }

    @Test
    fun aRuntimeKeyIsRefusedAndTheChartShowsTheNoKeyWatermark() {
        // The key is set through a static call before the chart exists, so the constructor runs
        // with it already given.
        ChartSurfaceView.setRuntimeLicenseKey("any-key")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val chart = ChartSurfaceView(activity)

        // Even with a key set, the license feature is still absent.
        assertFalse(IxveVioLicense.hasFeature(IxveVioLicense.licenseFeatureName))
        // The watermark text drawable is the first one the constructor put into the overlay.
        val text = (overlayDrawables(chart.overlay)[0] as LicenseWatermarkOverlay.WatermarkDrawable).text
        assertTrue(text, text.startsWith("Sorry! You have not set a License Key"))
    }

    @Test
    fun aChartWithoutAxesIsNotDrawnAndSaysWhy() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chart = ChartSurfaceView(activity)
        // A fresh session collects the validation messages read below.
        val session = RenderSession(true)

        chart.renderer.drawWithValidation(null, null, session)

        // Validation stops at the first missing piece: the render surface and layout are there.
        assertEquals(listOf("IxveVioSurface has no XAxes. Please ensure IxveVioSurface.XAxis is set, or IxveVioSurface.XAxes has at least one axis"), session.errors)
    }

    @Test
    fun aRefreshBeforeTheChartIsOnScreenWaitsUntilItIsAttached() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chart = ChartSurfaceView(activity)

        // The view is not yet in a window, so the refresh only marks it dirty.
        chart.refresh()
        assertTrue(chart.isDirty)

        activity.setContentView(chart)
        // Attaching it to the window runs the pending refresh and clears the flag.
        assertFalse(chart.isDirty)
    }

    @Test
    fun theModifiersAreLetGoWhileTheChartIsOffTheWindow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chart = ChartSurfaceView(activity)
        activity.setContentView(chart)
        assertTrue(chart.chartModifiers.isAttached)

        (chart.parent as ViewGroup).removeView(chart)
        // Removing the view from its parent detaches the modifiers; setting it as content again
        // re-attaches them.
        assertFalse(chart.chartModifiers.isAttached)

        activity.setContentView(chart)
        assertTrue(chart.chartModifiers.isAttached)
    }
}
