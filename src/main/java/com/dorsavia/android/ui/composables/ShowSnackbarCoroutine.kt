/*
 * Shows a short snackbar. As a suspend call, it returns only once the snackbar is dismissed or
 * times out.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState

private suspend fun ShowSnackbarCoroutine(snackbarState: SnackbarHostState, message: String) {
    snackbarState.showSnackbar(
        message = message,
        duration = SnackbarDuration.Short
    )
}
