package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.utils.UnitSystem

/**
 * Outcomes of the More screen's actions; only ReadUserPreferences and DebugScreenEnabledResult carry
 * data, the rest are payload-free: the sign-out dialog asked for or dismissed, a row that opens a
 * screen (account, connected apps, debug).
 */
sealed class SettingsResult {
    object Loading : SettingsResult()
    object Refreshing: SettingsResult()
    data class ReadUserPreferences(val unitSystem: UnitSystem) : SettingsResult()
    object LogoutResult : SettingsResult()
    data class DebugScreenEnabledResult(val enabled: Boolean) : SettingsResult()
    object DebugScreenResult : SettingsResult()
    object Dismissed : SettingsResult()
    object SettingsScreenResult : SettingsResult()
    object AccountResult : SettingsResult()
}
