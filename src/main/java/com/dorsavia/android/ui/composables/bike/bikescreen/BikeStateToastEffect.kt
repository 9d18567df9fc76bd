/*
 * Turns one-shot bike-page effects into user feedback. invoke matches each effect; four of them
 * show a short toast built from the context and constructor strings, and the browser effect
 * launches a view intent instead.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsEffect
import com.dorsavia.android.utils.startActivityOrToast
import kotlinx.coroutines.CoroutineScope

/**
 * The three strings are fixed at construction, so they must be resolved before any effect arrives.
 * disconnectReason is used as a format pattern with one argument.
 */
class BikeStateToastEffect(
    private val context: Context,
    private val disconnectReason: String,
    private val couldNotFindUnpairedBike: String,
    private val stateOfChargeReadFailure: String
) : suspend (CoroutineScope, BikeDetailsEffect) -> Unit {
    /**
     * The scope argument is not used, so all work runs directly in the caller's coroutine.
     */
    override suspend operator fun invoke(scope: CoroutineScope, state: BikeDetailsEffect) {
        when (state) {
            is BikeDetailsEffect.ShowConnectionFailedToast -> {
                Toast.makeText(context, state.reason, Toast.LENGTH_SHORT)
                    .show()
            }
            is BikeDetailsEffect.ShowDisconnectReasonToast -> {
                // The effect's reason fills the pattern: for example, "Disconnected: %s" with
                // reason "timeout" gives "Disconnected: timeout".
                Toast.makeText(
                    context, String.format(disconnectReason, state.reason),
                    Toast.LENGTH_SHORT
                ).show()
            }
            BikeDetailsEffect.HideConnectionError -> {
                Toast.makeText(
                    context,
                    couldNotFindUnpairedBike,
                    Toast.LENGTH_SHORT
                ).show()
            }
            is BikeDetailsEffect.StateOfChargeReadFailure -> {
                Toast.makeText(
                    context,
                    stateOfChargeReadFailure,
                    Toast.LENGTH_SHORT
                ).show()
            }
            is BikeDetailsEffect.OpenExternalBrowser -> {
                val uri = state.uri
                // With a non-activity context Android also requires FLAG_ACTIVITY_NEW_TASK.
                context.startActivityOrToast(Intent(Intent.ACTION_VIEW, uri))
            }
        }
    }
}
