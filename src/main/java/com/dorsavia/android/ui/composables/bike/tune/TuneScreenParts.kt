package com.dorsavia.android.ui.composables.bike.tune

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.dorsavia.design.color.ColorPalette
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.theme.Typography

/*
 * The pieces the tune screen and its knobs (TuneScreen, BikeTuneKnobsKt) call, joined to the design
 * system's components.
 */

/** The start-up assist mode rows of the tune screen (Eco and Comp share one row); a tap opens the start-up mode screen. */
enum class TuneModeRow(val label: String) {
    ECO_AND_COMP("Eco"),
    TRAIL("Trail"),
    TURBO("Turbo"),
    RAMP("Ramp");

    /** The row's label for the bike's current mode [value]: the shared row shows "Comp" while the bike is in it. */
    fun labelWrapper(value: String): String = if (this == ECO_AND_COMP && value == "Comp") value else label
}

/** The assist modes' knob colours: the palette's colours of the modes, as the ride's assist-mode chart (AssistModeGraphData) shows them. */
val ColorPalette.ecoColor get() = onError
val ColorPalette.trailSportColor get() = errorContainer
val ColorPalette.turboColor get() = onErrorContainer

/** The screen's heading and note styles, as the design typography names them. */
val Typography.h4: TextStyle get() = sectionTitle
val Typography.h5: TextStyle get() = subtitle
val Typography.h8Reg: TextStyle get() = small

/** The design Text as the tune screen calls it: its test tag is [guideIconId]. */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTypography.current.textStyle,
    color: Color = LocalColors.current.onSecondary,
    enabled: Boolean = true,
    guideIconId: String,
) = com.dorsavia.design.components.text.Text(text, modifier, guideIconId, style = style, color = color, enabled = enabled)

/** The design Card as the tune screen calls it: a status card with an icon, shown while [enabled]. */
@Composable
fun Card(
    modifier: Modifier = Modifier,
    guideIconId: String,
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    title: String,
    description: String,
    enabled: Boolean,
) = com.dorsavia.design.components.card.Card(
    modifier, guideIconId, icon = iconRes, iconContentDescription = titleRes, title = title, text = description,
    closeButtonVisibility = false, isVisible = enabled,
)
