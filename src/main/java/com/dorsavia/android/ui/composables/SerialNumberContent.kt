/*
 * Draws the value area for a serial number held in a Resource. While the Resource is Loading, an
 * extra-small progress indicator is shown; otherwise its value is shown as body-styled text. The
 * two branches sit in replaceable groups with different keys, so switching between loading and
 * loaded swaps one group for the other. The scope, enabled, value, placeholder, label and
 * interactionSource parameters are received but not read.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.interaction.l_2
import androidx.compose.foundation.layout.g1_2
import androidx.compose.runtime.Composer

internal class SerialNumberContent(
    private final val serialNumber: app.bike.Resource<kotlin.String>,
) : (g1_2, Boolean, String, String, String, l_2, Composer, Int) -> Unit {
    operator override fun invoke(
        scope: androidx.compose.foundation.layout.g1_2,
        enabled: kotlin.Boolean,
        value: kotlin.String,
        placeholder: kotlin.String,
        label: kotlin.String,
        interactionSource: androidx.compose.foundation.interaction.l_2,
        composer: androidx.compose.runtime.Composer,
        changed: kotlin.Int,
    ) {
        // Mask 0x51 keeps bits 0, 4 and 6. Unless the result is exactly 0x10 while the composer
        // can skip, the content is drawn.
        if ((changed.and(0x51) != 0x10) || !composer.skipping) {
            if (serialNumber is app.bike.Resource.Loading) {
                composer.startReplaceableGroup(1988383233)
                com.dorsavia.design.components.progressindicator.ProgressIndicator(
                    com.dorsavia.design.components.progressindicator.IndicatorSize.ExtraSmall,
                    composer.consume(com.dorsavia.design.color.LocalColors)
                        .secondaryContainer,
                    null,
                    composer,
                    0x0,
                    0x4,
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(1988383549)
                val currentValue: kotlin.String? = serialNumber.value
                // blank serial numbers are shown as "--"
                val notNullOrEmpty: kotlin.String? =
                    if (currentValue == null || currentValue.length == 0x0) null else currentValue
                // Only null or zero-length values fall back to the dashes, and a value made of
                // spaces is shown as given. For example, "" gives "--" and "A12" stays "A12".
                val text: kotlin.String = notNullOrEmpty ?: "--"
                val style = composer.consume(com.dorsavia.design.color.LocalTypography).body

                // The text is tagged with a name from MoreInfoScreen.screenNameWithSuffix and uses
                // the body style read from LocalTypography.
                com.dorsavia.design.components.text.DesignText(
                    text,
                    null,
                    com.dorsavia.android.ui.composables.MoreInfoScreen.screenNameWithSuffix(
                        ("display_sn_text"),
                    ),
                    null,
                    style,
                    0x0.toLong(),
                    null,
                    0x0,
                    0x0,
                    false,
                    null,
                    composer,
                    0x0,
                    0x0,
                    2026,
                )
                composer.endReplaceableGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return
    }
}
