/*
 * Stores the arguments of one rightChevronIcon call, so invoking this object as a (Composer, Int)
 * function repeats that call with the given composer.
 */
package com.dorsavia.android.ui.composables.bike.status

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

// Re-runs rightChevronIcon when its recompose scope is invalidated.
class EnabledComposableLambda(
    private val receiver: BikeStatusScreen,
    private val enabled: Boolean,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, ignored: Int) {
        // Ignores the passed int and sets bit 0 of the stored changed flags.
        receiver.rightChevronIcon(enabled, composer, updateChangedFlags(changed or 1), default)
    }
}
