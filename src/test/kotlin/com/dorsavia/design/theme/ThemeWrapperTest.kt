/*
 * Composes ThemeWrapper in a Robolectric activity and captures the colors and typography it
 * provides through LocalColors and LocalTypography. It then checks four palette slots against
 * fixed colors and checks that the typography is the Typography.Default instance itself.
 */
package com.dorsavia.design.theme

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import com.dorsavia.design.color.ColorPalette
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ThemeWrapperTest {

    @Test
    fun themeWrapperProvidesTheDefaultPaletteSlotBySlotAndTheDefaultTypography() {
        var colors: ColorPalette? = null
        var typography: Typography? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            ThemeWrapper {
                colors = LocalColors.current
                typography = LocalTypography.current
            }
        }
        // Idling the main looper runs the composition, so the captured vars are set before the
        // assertions read them.
        ShadowLooper.idleMainLooper()

        assertEquals(Color(0xFFFFFFFF), colors!!.primary)
        assertEquals(Color(0xFFED1C24), colors!!.secondaryContainer)
        assertEquals(Color(0xFF52C41A), colors!!.tertiaryContainer)
        assertEquals(Color(0xFFEB6E74), colors!!.inversePrimary)
        // assertSame checks identity, so an equal copy of Typography.Default would fail.
        assertSame(Typography.Default, typography)
    }
}
