/*
 * Composes an outlined TextButton and a Card inside ThemeWrapper in a Robolectric activity. It
 * reads the palette and each ButtonStyle's border and selected background from inside the
 * composition, since these are composable reads that need the theme. Captured values are kept in
 * local vars. The main looper is then idled so the composition has run before the assertions read
 * them.
 */
package com.dorsavia.design.components.buttons

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import com.dorsavia.design.color.ColorPalette
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.components.card.Card
import com.dorsavia.design.theme.ThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ButtonStyleTest {

    @Test
    fun aTextButtonAndACardRenderAndEachStyleKeepsItsOwnBorderAndColors() {
        var palette: ColorPalette? = null
        val borders = mutableMapOf<String, BorderStroke?>()
        var selected: Color? = null
        // setContent only schedules the composition on the main looper; the idleMainLooper call
        // below runs it.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            ThemeWrapper {
                palette = LocalColors.current
                TextButton("Save", {}, testTag = "save", style = ButtonStyle.OutlinedButtonStyle)
                // A card draws its action buttons in the text-only style.
                Card(testTag = "card", title = "Title", text = "Body", primaryButtonTextId = android.R.string.ok)
                // Each style's border is asked for with the same two arguments, so the results
                // differ only by style.
                borders["outlined"] = ButtonStyle.OutlinedButtonStyle.border(false, true)
                borders["text"] = ButtonStyle.TextOnlyButtonStyle.border(false, true)
                borders["toggleOff"] = ButtonStyle.ToggleButtonStyle(false).border(false, true)
                borders["toggleOn"] = ButtonStyle.ToggleButtonStyle(true).border(false, true)
                selected = ButtonStyle.ToggleButtonStyle(true).colors(true).backgroundColor(true).value
            }
        }
        ShadowLooper.idleMainLooper()

        // The outlined border is a solid brush of the theme palette's onPrimaryContainer. The
        // text-only style and a selected toggle have no border at all.
        assertEquals(palette!!.onPrimaryContainer, (borders["outlined"]!!.brush as androidx.compose.ui.graphics.SolidColor).value)
        assertNull(borders["text"])
        assertEquals(Color.White, (borders["toggleOff"]!!.brush as androidx.compose.ui.graphics.SolidColor).value)
        assertNull(borders["toggleOn"])
        // A selected toggle's background, read with true, is white, the same color as an
        // unselected toggle's border.
        assertEquals(Color.White, selected)
    }
}
