/*
 * Builds a card's body as a Compose column layout node. The top line is CardHeader when an icon is
 * given and CardRow otherwise, followed by the body Text and CardButtons. The instance holds every
 * argument plus the parent's dirty and dirty1 masks, and invoke builds each child's changed flags
 * by moving three-bit slots out of those masks. Slot n takes bits 3n+1 to 3n+3, with bit 0 as the
 * force bit. Slots in dirty: 1 testTag, 2 icon, 3 iconContentDescription, 4 title, 5 text, and 6
 * to 9 the button ids and callbacks; dirty1 holds closeButtonVisibility in slot 0 and onCloseClick
 * in slot 1.
 */
package com.dorsavia.design.components.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.dp
import com.dorsavia.design.color.LocalDesignTheme
import com.dorsavia.design.components.text.Text
import kotlin.jvm.internal.Lambda

// Card body: a column with the header (or title), the text and the buttons.
class CardContentLambda(
    internal val icon: Int?,
    internal val iconContentDescription: Int?,
    internal val closeButtonVisibility: Boolean,
    internal val onCloseClick: () -> Unit,
    internal val title: String,
    internal val testTag: String,
    internal val dirty: Int,
    internal val dirty1: Int,
    internal val text: String,
    internal val primaryButtonTextId: Int?,
    internal val onPrimaryButtonClick: () -> Unit,
    internal val secondaryButtonTextId: Int?,
    internal val onSecondaryButtonClick: () -> Unit
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The test keeps bits 0, 1 and 3 and skips only when they read exactly 2, meaning same
        // value with force off; changed = 3 has force on and recomposes.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // One 16 dp value gives the column its start and bottom inset and the Text its end
            // inset; no top inset is applied.
            val padding = 16.dp
            val columnModifier = Modifier.padding(start = padding, bottom = padding)
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration = composer.consume(LocalViewConfiguration)
            val constructor = ComposeUiNode.Constructor
            val materializer = materializerOf(columnModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // inserting is true only on the first composition at this point, so the node is
            // created then and reused on later passes.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            // Updater.set writes a value into the node on insertion and again only when it differs
            // from the one stored before.
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(density, ComposeUiNode.SetDensity)
            updater.set(layoutDirection, ComposeUiNode.SetLayoutDirection)
            androidx.compose.animation.b_2.m(
                0,
                materializer,
                androidx.appcompat.widget.l0_2.g(composer, viewConfiguration, ComposeUiNode.SetViewConfiguration, composer),
                composer,
                2058660585
            )
            // The header needs both resource ids; if either is null, the title row without an icon
            // is used.
            if (icon != null && iconContentDescription != null) {
                composer.startReplaceableGroup(-1065336524)
                // dirty slots 2 and 3 move down to CardHeader slots 0 and 1 (dirty 0x380 shr 6
                // gives 0xe), and dirty1 slots 0 and 1 move up to slots 2 and 3; title stays at
                // 0xe000, and testTag moves from 0x70 to 0x70000.
                val shiftedDirty = dirty shr 6
                val shiftedDirty1 = dirty1 shl 6
                CardHeader(
                    icon,
                    iconContentDescription,
                    closeButtonVisibility,
                    onCloseClick,
                    title,
                    testTag,
                    composer,
                    (shiftedDirty and 0x70) or (shiftedDirty and 0xe) or (shiftedDirty1 and 0x380) or
                        (shiftedDirty1 and 0x1c00) or (dirty and 0xe000) or (0x70000 and (dirty shl 12))
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1065336116)
                // Same remapping for CardRow: title flags come from bits 12 and up of dirty, and
                // close-button and callback flags come from dirty1.
                val shiftedDirty1 = dirty1 shl 3
                // testTag's flags move from dirty slot 1 (0x70) to CardRow slot 3 (0x1c00) by shl
                // 6.
                CardRow(
                    title,
                    closeButtonVisibility,
                    onCloseClick,
                    testTag,
                    composer,
                    ((dirty shr 12) and 0xe) or (shiftedDirty1 and 0x70) or (shiftedDirty1 and 0x380) or
                        ((dirty shl 6) and 0x1c00)
                )
                composer.endReplaceableGroup()
            }
            val textStyle = composer.consume(LocalDesignTheme).body
            // The tag gets a _text suffix; text's flags come from dirty slot 5 (0x70000 shr 15
            // gives 0xe), and 0x30 puts the value 0b011 in the Modifier slot.
            Text(
                text,
                Modifier.padding(end = padding),
                "${testTag}_text",
                null,
                textStyle,
                0L,
                null,
                0,
                0,
                false,
                null,
                composer,
                ((dirty shr 15) and 0xe) or 0x30,
                0,
                2024
            )
            // shr 18 drops dirty slots 0 to 5, so button slots 6 to 9 land on CardButtons slots 0
            // to 3; testTag's slot 1 reaches 0xe000 by shl 9.
            val shiftedDirty = dirty shr 18
            CardButtons(
                primaryButtonTextId,
                onPrimaryButtonClick,
                secondaryButtonTextId,
                onSecondaryButtonClick,
                testTag,
                composer,
                (shiftedDirty and 0x1c00) or ((shiftedDirty and 0xe) or (shiftedDirty and 0x70) or (shiftedDirty and 0x380)) or
                    (0xe000 and (dirty shl 9))
            )
            androidx.activity.g_2.t(composer)
        }
    }
}
