/*
 * Holds one-off results for the screen; here that is only a failure toast, whose message may be
 * null.
 */
package com.dorsavia.android.ui.viewmodels.bikes.smartControl

sealed interface SmartControlEffect {

    data class ShowFailureToast(
        val message: String?
    ) : SmartControlEffect

}
