/*
 * Replays moreScreen.showSignOutDialog with the stored show flag whenever Compose invokes it with
 * a Composer.
 */
package com.dorsavia.android.ui.composables.bike.status

import androidx.compose.runtime.Composer
import compose.ComposeRuntimeHelpers
import kotlin.jvm.internal.Lambda

class ShowStatusLambda(
    private val moreScreen: MoreScreen,
    private val show: Boolean,
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // p2 is ignored; stored flags get the lowest bit set, then pass through
        // updateChangedFlags.
        moreScreen.showSignOutDialog(show, p1, ComposeRuntimeHelpers.updateChangedFlags(changed or 1))
    }
}
