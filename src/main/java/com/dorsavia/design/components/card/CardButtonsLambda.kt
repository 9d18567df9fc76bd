/*
 * Stores one CardButtons call's arguments and caller flags so Compose can rerun that call when its
 * scope recomposes.
 */
package com.dorsavia.design.components.card

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

// Recomposes CardButtons with the arguments it was first called with.
class CardButtonsLambda(
    internal val primaryButtonTextId: Int?,
    internal val onPrimaryButtonClick: () -> Unit,
    internal val secondaryButtonTextId: Int?,
    internal val onSecondaryButtonClick: () -> Unit,
    internal val testTag: String,
    internal val changed: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    /**
     * The force argument is ignored; changed or 1 turns on bit 0, the force bit, in the stored
     * flags, so CardButtons will not skip.
     */
    override fun invoke(composer: Composer, force: Int) {
        CardButtons(
            primaryButtonTextId,
            onPrimaryButtonClick,
            secondaryButtonTextId,
            onSecondaryButtonClick,
            testTag,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
