/*
 * Captures the arguments of one ScreenContent call so Compose can run that call again with the
 * same padding and snackbar state when it recomposes that scope.
 */
package com.dorsavia.android.ui.composables.ridedetails

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class SnackbarContentLambda(
    private val tmp0Rcvr: RideDetailsScreen2,
    private val paddingValues: PaddingValues,
    private val snackbarState: SnackbarHostState,
    private val changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // Setting bit 0 of the changed flags forces ScreenContent to re-execute. The force
        // argument passed in is ignored.
        tmp0Rcvr.ScreenContent(paddingValues, snackbarState, composer,
            updateChangedFlags(changed or 1))
    }
}
