/*
 * Replays a call to DebugScreen.sectionHeader with the stored text and the Composer passed at
 * invocation. The Int passed on is updateChangedFlags of changed with its lowest bit set.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

private class ScreenTextLambda(
    private val tmp0Receiver: DebugScreen,
    private val text: String,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        (
            tmp0Receiver.sectionHeader(
                text,
                p1,
                updateChangedFlags(changed or 1)
            )
        )
    }
}
