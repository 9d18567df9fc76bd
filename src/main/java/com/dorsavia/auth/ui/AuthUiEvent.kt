package com.dorsavia.auth.ui

import analytics.event.CallToAction

/** What the forgot-password screen sends: the typed email, the reset button, closing and going back. */
sealed class AuthUiEvent {
    data class EmailChanged(val email: String) : AuthUiEvent()
    data class CtaClick(val cta: CallToAction?, val email: String) : AuthUiEvent()
    object Dismiss : AuthUiEvent()
    object Navigate : AuthUiEvent()
}
