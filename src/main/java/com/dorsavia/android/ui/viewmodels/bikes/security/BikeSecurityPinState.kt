/*
 * PIN entry and popup state; a blank pin makes resolveState report NotEnabled.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

data class BikeSecurityPinState(
    val pin: String = "",
    val isVisible: Boolean = false,
    val showPopUp: Boolean = false,
)
