/*
 * Stores the receiver, modifier and action handler of a BikeDetailsScreen.EmptyState call and
 * repeats that call when invoked. The incoming Composer is used, but the Int argument is ignored
 * in favour of the stored changed flags.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction
import compose.ComposeRuntimeHelpers
import kotlin.jvm.internal.Lambda

// Re-runs the empty state on recomposition.
class BikeScreenLambda(
    internal val receiver: BikeDetailsScreen,
    internal val modifier: Modifier,
    internal val processUiAction: (BikePageAction) -> Unit,
    internal val changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, i: Int) {
        // The or 1 sets bit 0 and leaves the other stored bits as they were, so changed 0 passes 1
        // and changed 5 passes 5.
        BikeDetailsScreen.EmptyState(receiver, modifier, processUiAction, composer, ComposeRuntimeHelpers.updateChangedFlags(changed or 1))
    }
}
