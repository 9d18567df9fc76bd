/*
 * Adapts MainScreen.DialogHost to a (Composer, Int) function so it can be passed as content.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import compose.ComposeRuntimeHelpers

class RetryContent(
    private val mainScreen: MainScreen, private val changed: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        ignored: Int
    ) {
        // Ignores the passed Int and forwards the captured changed value with its lowest bit set.
        mainScreen.DialogHost(
            composer = composer, changed = ComposeRuntimeHelpers.updateChangedFlags(changed or 1)
        )
    }

}
