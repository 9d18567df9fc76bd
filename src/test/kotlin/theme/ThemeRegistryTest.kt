/*
 * Loads the default chart style through ThemeRegistry under Robolectric. It checks both the
 * attributes the style sets and those it leaves to fixed defaults, then checks that the built
 * theme is cached and reused.
 */
package theme

import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import com.ixvevio.charting.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeRegistryTest {

    @Test
    fun defaultStyleIsReadOnceAndUnsetAttributesFallBack() {
        val context = RuntimeEnvironment.getApplication()
        var applied: ChartTheme? = null
        ThemeRegistry.applyTheme({ applied = it }, ThemeRegistry.DEFAULT_STYLE, context)
        // The !! fails the test if applyTheme did not call the callback before returning.
        val theme = applied!!

        // Set by the dark style.
        assertEquals(0xFFA6A7AC.toInt(), theme.tickTextStyle.color)
        assertEquals(0xFF323539.toInt(), theme.majorGridLineStyle.color)
        assertEquals(R.drawable.sci_chart_v4_dark_background, theme.backgroundResId)
        // Left unset by the style: the fixed defaults.
        assertEquals(Color.TRANSPARENT, theme.renderableSeriesAreaFillStyle.color)
        assertEquals(Color.TRANSPARENT, theme.axisBandsFillStyle.color)

        // A second request gets the cached theme.
        ThemeRegistry.applyTheme({ applied = it }, ThemeRegistry.DEFAULT_STYLE, context)
        // This is the same instance, not merely an equal copy, both for the callback and for
        // getTheme.
        assertSame(theme, applied)
        assertSame(theme, ThemeRegistry.getTheme(ThemeRegistry.DEFAULT_STYLE))
    }
}
