/*
 * Checks that an unlicensed chart gets the no-key watermark text and the logo exactly once,
 * however often the watermark is attached, and that a failed native library load is not recorded
 * as loaded. overlayDrawables reads the overlay's drawables through reflection on private
 * framework fields.
 */
package app.license

import android.graphics.drawable.Drawable
import android.view.ViewOverlay
import android.widget.FrameLayout
import app.chart.view.LicenseWatermarkOverlay
import app.nativelib.NativeLibLoader
import app.nativelib.WatermarkLogoDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IxveVioLicenseTest {

    /** The drawables that the overlay holds (the framework keeps them in its overlay view group). */
    private fun overlayDrawables(overlay: ViewOverlay): List<Drawable> {
        // The framework field names are looked up as strings on ViewOverlay and its overlay group.
        val group = ViewOverlay::class.java.getDeclaredField("mOverlayViewGroup").apply { isAccessible = true }.get(overlay)
        val drawables = group.javaClass.getDeclaredField("mDrawables").apply { isAccessible = true }.get(group)
        return (drawables as List<*>).map { it as Drawable }
    }

    @Test
    fun unlicensedChartGetsTheNoKeyWatermarkAndTheLogoOnce() {
        // No license feature is present before the watermark is attached.
        assertFalse(IxveVioLicense.hasFeature(IxveVioLicense.licenseFeatureName))
        val chart = FrameLayout(RuntimeEnvironment.getApplication())
        val watermark = LicenseWatermarkOverlay()

        watermark.attachWatermark(chart)
        // A second attach on the same view.
        watermark.attachWatermark(chart)

        // Attached twice, shown once: the overlay is cleared first.
        val drawables = overlayDrawables(chart.overlay)
        // Two drawables, the text and then the logo, after two attaches.
        assertEquals(2, drawables.size)
        val text = (drawables[0] as LicenseWatermarkOverlay.WatermarkDrawable).text
        assertTrue(text, text.startsWith("Sorry! You have not set a License Key"))
        assertTrue(drawables[1] is WatermarkLogoDrawable)
    }

    @Test
    fun failedNativeLoadIsNotRecordedSoItIsRetried() {
        try {
            // Loading a library that does not exist throws UnsatisfiedLinkError.
            NativeLibLoader.load("no-such-library")
            fail("a library that is not there loaded")
        } catch (expected: UnsatisfiedLinkError) {
        }
        // The failed name is not in loadedLibraries, so a later load of it tries again.
        assertFalse(NativeLibLoader.loadedLibraries.contains("no-such-library"))
    }
}
