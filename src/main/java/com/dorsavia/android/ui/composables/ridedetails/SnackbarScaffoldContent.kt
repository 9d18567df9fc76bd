/*
 * Composable body that puts the snackbar host content, built from snackbarState, inside the
 * design-system Scaffold. It skips recomposition when the changed flags masked with 0b1011 equal
 * 0b0010 and the composer allows skipping.
 */
package com.dorsavia.android.ui.composables.ridedetails

import androidx.compose.material.w5_2
import androidx.compose.runtime.Composer
import com.dorsavia.design.components.scaffold.Scaffold

class SnackbarScaffoldContent(private val snackbarState: w5_2) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            Scaffold(content = SnackbarHostContent(snackbarState))
        } else {
            composer.skipToGroupEnd()
        }
    }
}
