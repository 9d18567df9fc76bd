/*
 * Recompose callback that runs screen.pageContent again for the captured page index. It sets bit
 * 0x0001 in the captured changed flags and passes them through updateChangedFlags.
 */
package com.dorsavia.android.ui.composables.bike.tune

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class PagerIndicatorRecomposeLambda(private val screen: BikeTuneGuideScreen, private val currentPage: Int, private val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        screen.pageContent(currentPage, composer, updateChangedFlags(changed
                        or 0x0001))
    }
}
