/*
 * autoPauseEnabled starts null, a third state beside true and false; keep-screen-on starts false.
 */
package com.dorsavia.android.ui.viewmodels

data class RideSettingsState(
    val autoPauseEnabled: Boolean? = null,
    val keepScreenOnEnabled: Boolean = false
)
