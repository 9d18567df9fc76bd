/*
 * Screen state holding the start destination and the startedProcessFormMainScreen flag.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

data class BikeEnableSystemLockViewState(
    val startDestination: String,
    val startedProcessFormMainScreen: Boolean
)
