package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import c0.c_2
import kotlin.jvm.internal.Lambda

// Recompose scope that re-runs RefreshingIndicator with the original changed flags.
class ContentRecomposeLambda(
    private val screen: MainScreen, private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Reuses the captured flags with bit 0 set so the re-run is forced.
     */
    override fun invoke(__composer: Composer, __changed: Int) {
        screen.RefreshingIndicator(__composer, c_2.g0(changed or 1))
    }
}
