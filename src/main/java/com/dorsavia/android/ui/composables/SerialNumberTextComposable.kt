/*
 * Renders a serial number held in a Resource inside a column, drawing straight into the Composer
 * it receives. It shows a small tinted progress indicator while loading and the text otherwise.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTextTypes
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.text.Text
import app.bike.Resource

class SerialNumberTextComposable(
    private val serialNumber: Resource<String>,
) : Function8<ColumnScope, Boolean, String, String, String, InteractionSource, Composer, Int, Unit> {
    override fun invoke(
        p1: ColumnScope,
        p2: Boolean,
        p3: String,
        p4: String,
        p5: String,
        p6: InteractionSource,
        composer: Composer,
        changed: Int,
    ) {
        // When the changed mask matches and the composer is skipping, the earlier output is kept
        // and nothing is redrawn.
        if ((changed and 0x51) == 0x10 &&
            composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            if (serialNumber is Resource.Loading) {
                // Each branch opens its own replaceable group with a distinct key, so switching
                // between loading and loaded swaps one subtree for the other.
                composer.startReplaceableGroup(-1999194904)
                ProgressIndicator(
                    indicatorSize = IndicatorSize.ExtraSmall,
                    tintColor = (LocalColors.current).progressTint(),
                    composer = composer,
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1999194588)
                // Null or empty data falls back to "--", so any non-loading state without a value
                // still shows a placeholder.
                val serialNumberText = serialNumber.data.takeIf { !it.isNullOrEmpty() }
                Text(
                    text = serialNumberText ?: "--",
                    testTag = MoreInfoScreen.screenName.tag("range_extender_sn_text"),
                    style = LocalTextTypes.current.body,
                    composer = composer,
                )
                composer.endReplaceableGroup()
            }
        }
    }
}
