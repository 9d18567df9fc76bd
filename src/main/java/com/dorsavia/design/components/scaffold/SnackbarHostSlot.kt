/*
 * Slot content that shows a SnackbarHost for the given host state, with null modifier and snackbar
 * and changedMask 6.
 */
package com.dorsavia.design.components.scaffold

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composer

object SnackbarHostSlot : Function3<SnackbarHostState, Composer, Int, Unit> {
    override fun invoke(hostState: SnackbarHostState, composer: Composer, changed: Int) {
        var shouldInvoke = changed

        // When the caller gave no change bits for hostState, the composer is asked directly,
        // recording 4 if it changed and 2 otherwise.
        if ((shouldInvoke and 14) == 0) {
            shouldInvoke = shouldInvoke or if (composer.changed(hostState)) 4 else 2
        }

        if ((shouldInvoke and 91) != 18 || !composer.skipping) {
            SnackbarHost(
                hostState = hostState,
                modifier = null,
                snackbar = null,
                composer = composer,
                changed = shouldInvoke and 14,
                changedMask = 6
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
