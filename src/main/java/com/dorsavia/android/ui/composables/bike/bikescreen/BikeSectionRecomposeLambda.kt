/*
 * Calls Content again on the stored BikeDetailsScreen with the stored modifier, so that content
 * can be composed anew with the given Composer. The stored changed value gets its lowest bit set
 * and passes through updateChangedFlags first.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class BikeSectionRecomposeLambda(
    private val tmp0Receiver: BikeDetailsScreen,
    private val modifier: Modifier,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        tmp0Receiver.Content(
            modifier = modifier,
            composer = composer,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
