/*
 * Recompose callback that calls screen.Buttons again with the captured pager state and callback.
 * It passes the captured changed flags, with bit 0x0001 set, through updateChangedFlags, and it
 * does not read the incoming force argument.
 */
package com.dorsavia.android.ui.composables.bike.tune

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorsavia.android.ui.viewmodels.bikes.tune.TuneState

class PagerButtonsRecomposeLambda(private val screen: BikeTuneGuideScreen, private val pagerState: PagerState, private val processUiAction: (TuneState) -> Unit, private val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        screen.Buttons(pagerState, processUiAction, composer, updateChangedFlags(changed
                        or 0x0001))
    }
}
