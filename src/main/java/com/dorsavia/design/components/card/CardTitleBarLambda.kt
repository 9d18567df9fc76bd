package com.dorsavia.design.components.card

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

// Recomposes CardRow with the arguments it was first called with.
class CardTitleBarLambda(
    internal val title: String,
    internal val closeButtonVisibility: Boolean,
    internal val onCloseClick: () -> Unit,
    internal val testTag: String,
    internal val changed: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    /**
     * Restarts CardRow with the captured values; bit 1 is set on changed so the call is not
     * skipped.
     */
    override fun invoke(composer: Composer, force: Int) {
        CardRow(title, closeButtonVisibility, onCloseClick, testTag, composer, updateChangedFlags(changed or 1))
    }
}
