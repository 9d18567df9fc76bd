/*
 * Stores one CardHeader call's icon, title, close-button and tag arguments with the caller's
 * flags, so Compose can rerun that call on recomposition.
 */
package com.dorsavia.design.components.card

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

// Recomposes CardHeader with the arguments it was first called with.
class CardHeaderLambda(
    internal val icon: Int,
    internal val iconContentDescription: Int,
    internal val closeButtonVisibility: Boolean,
    internal val onCloseClick: () -> Unit,
    internal val title: String,
    internal val testTag: String,
    internal val changed: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    /**
     * force goes unused; the stored changed value gets bit 0 set before updateChangedFlags, which
     * makes CardHeader run instead of skipping.
     */
    override fun invoke(composer: Composer, force: Int) {
        CardHeader(
            icon,
            iconContentDescription,
            closeButtonVisibility,
            onCloseClick,
            title,
            testTag,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
