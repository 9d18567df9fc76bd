/*
 * Restart lambda that calls bottomButtons again on the held TuneGuideScreen with the same pager
 * state and action handler.
 */
package com.dorsavia.android.ui.composables.bike.tune

import com.dorsavia.android.ui.viewmodels.bikes.tune.TuneState

class AddBikeAction2(private val tmp0Rcvr: TuneGuideScreen, private val pagerState: androidx.compose.foundation.pager.r_2, private val processUiAction: (TuneState) -> Unit, private val changed: Int) :
    (androidx.compose.runtime.j_2, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.j_2, unused: Int) {
        // The stored changed flags get bit 1 set before they pass through c0.c_2.g0.
        tmp0Rcvr.bottomButtons(pagerState, processUiAction, composer, c0.c_2.g0(changed or 1))
    }
}
