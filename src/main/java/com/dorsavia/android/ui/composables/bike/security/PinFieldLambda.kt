/*
 * Content block for the PIN row that lays out a horizontal row directly through the composer. The
 * row holds the PIN text and a show/hide icon, 8dp apart and centred vertically. Both children
 * read only the captured PinState and isEnabled, so the shown text, the icon choice and the
 * enabled state all follow those two fields. When the mask and composer allow skipping, the body
 * is skipped and the earlier output is kept.
 */
package com.dorsavia.android.ui.composables.bike.security

import androidx.appcompat.widget.l0_2
import androidx.compose.foundation.interaction.l_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.g1_2
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.security.PinState
import com.dorsavia.design.color.ThemeKt
import com.dorsavia.design.components.icon.TintedIconKt
import com.dorsavia.design.components.text.TextKt
import composeext.ComposeNodeHelpers.setNodeValue
import composeext.ComposeResourceHelpers.stringResource
import composeutil.ComposeRuntimeHelpers.invalidApplier
import kotlin.jvm.internal.Lambda

internal class PinFieldLambda(private val state: PinState, private val isEnabled: Boolean) :
    Lambda<Unit>(8),
    Function8<g1_2, Boolean, String, String, String?, l_2, Composer, Int, Unit> {
    override fun invoke(
        scope: g1_2,
        flag: Boolean,
        firstText: String,
        secondText: String,
        thirdText: String?,
        interactionSource: l_2,
        composer: Composer,
        changed: Int
    ) {
        // The test masks changed with 0x51 and flips bit 4. For changed = 16, 16 xor 16 = 0, so
        // the body is skipped while the composer is skipping. For changed = 17, 17 xor 16 = 1,
        // which makes the body run. Any nonzero result, or a composer that is not skipping, draws
        // the row.
        if (changed and 0x51 xor 16 != 0 || !composer.skipping) {
            val context = composer.consume(LocalContext)
            val verticalAlignment = Alignment.CenterVertically
            val spacedBy = Arrangement.spacedBy(8.dp)
            val state = this.state
            val enabled = this.isEnabled
            // Row with the pin text followed by the show/hide icon, laid out on the composer directly.
            composer.startReplaceableGroup(693286680)
            val modifier: Modifier = Modifier
            // rowMeasurePolicy turns spacedBy(8.dp) and CenterVertically into the row's measuring
            // rule: children go in layout-direction order with 8dp gaps, each centred on the row's
            // height.
            val measurePolicy = rowMeasurePolicy(spacedBy, verticalAlignment, composer)
            // Group keys are fixed integers that identify the group to the composer, so they must
            // stay the same between recompositions.
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration = composer.consume(LocalViewConfiguration)
            val factory = ComposeUiNode.Constructor
            val materializer = materializerOf(modifier)
            // Emitting a layout node requires the composer's applier to be an Applier; otherwise
            // invalidApplier is called before any node work.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition the composer is inserting and builds a new node from
            // ComposeUiNode.Constructor. On recomposition the existing node is reused and only its
            // values are set again.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            setNodeValue(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            setNodeValue(composer, density, ComposeUiNode.SetDensity)
            setNodeValue(composer, layoutDirection, ComposeUiNode.SetLayoutDirection)
            androidx.compose.animation.b_2.m(
                0,
                materializer,
                l0_2.g(composer, viewConfiguration, ComposeUiNode.SetViewConfiguration, composer),
                composer,
                2058660585
            )
            // With isVisible true the real pin is shown; otherwise the
            // asteriskAsteriskAsteriskAsterisk string resource stands in, so the PIN itself stays
            // off screen.
            val str3 = if (state.isVisible) state.pin else context.getString(R.string.asteriskAsteriskAsteriskAsterisk)
            // Text colour comes from the onBackground entry of LocalComponentColors. isEnabled is
            // passed through, so the text follows the row's enabled flag.
            TextKt.Text(
                str3,
                null,
                "ownership_pin_text",
                null,
                composer.consume(ThemeKt.LocalComponentColors).onBackground,
                0L,
                null,
                0,
                0,
                enabled,
                null,
                composer,
                384,
                0,
                1514
            )
            val sizeIn = Modifier.size(24.dp)
            // The icon shows the opposite of the current state: a visible PIN gets
            // ic_visibility_disabled and a hidden one gets ic_visibility.
            val iconResId = if (state.isVisible) R.drawable.ic_visibility_disabled else R.drawable.ic_visibility
            val color2 = composer.consume(ThemeKt.LocalColorPalette).primary
            TintedIconKt.TintedIcon(
                iconResId,
                stringResource(R.string.showHidePinIcon, composer),
                sizeIn,
                "ownership_pin_icon",
                color2,
                enabled,
                composer,
                3456,
                0
            )
            androidx.activity.g_2.t(composer)
        } else
            composer.skipToGroupEnd()
    }
}
