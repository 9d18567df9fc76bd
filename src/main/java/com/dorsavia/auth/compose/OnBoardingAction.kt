/*
 * Models the two onboarding button taps, each with the button's text key, its shown text and a
 * Context for URL preparation.
 */
package com.dorsavia.auth.compose

import android.content.Context

sealed interface OnBoardingAction {
    data class OnSignInClicked(
        val buttonTextKey: String,
        val buttonText: String,
        val context: Context
    ) : OnBoardingAction

    data class OnCreateAccountClicked(
        val buttonTextKey: String,
        val buttonText: String,
        val context: Context
    ) : OnBoardingAction
}
