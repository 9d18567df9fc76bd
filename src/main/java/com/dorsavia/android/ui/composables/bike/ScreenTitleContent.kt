/*
 * Shows the title in the titleStyle from LocalShapes, unless the composer allows skipping.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import com.dorsavia.design.color.LocalShapes

internal class ScreenTitleContent(
    private val title: String,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((p2 and 0xb != 2 || p1.skipping.not()).not()) {
            // Reached only when p2 and 0xb equals 2 and the composer is skipping, e.g. p2 of 2 or
            // 6; p2 of 3 gives 3, so the text is drawn.
            p1.skipToGroupEnd()
        } else {
            Text(
                text = title,
                style = LocalShapes.current.titleStyle,
            )
        }
    }
}
