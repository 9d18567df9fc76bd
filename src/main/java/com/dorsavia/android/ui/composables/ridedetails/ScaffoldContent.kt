/*
 * Builds a scaffold body lambda that forwards the padding it receives, together with the given
 * snackbar state, to RideDetailsScreen2.ScreenContent.
 */
package com.dorsavia.android.ui.composables.ridedetails

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

internal inline fun ScaffoldContent(
    snackbarState: SnackbarHostState
): @Composable (paddingValues: PaddingValues) -> Unit {
    return { paddingValues ->
        RideDetailsScreen2.ScreenContent(paddingValues, snackbarState)
    }
}
