/*
 * Defaults give an empty PIN, not yet set, and no lock being enabled.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

data class CreatePinViewState(
    val pin: String = "",
    val isPinSet: Boolean = false,
    val isEnablingBikeLock: Boolean = false
)
