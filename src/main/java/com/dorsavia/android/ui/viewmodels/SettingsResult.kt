package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.utils.UnitSystem

/**
 * Outcomes of settings work; only ReadUserPreferences and DebugScreenEnabledResult carry data, the
 * rest are payload-free states.
 */
sealed class SettingsResult {
    object Loading : SettingsResult()
    object Refreshing: SettingsResult()
    data class ReadUserPreferences(val unitSystem: UnitSystem) : SettingsResult()
    object Saving : SettingsResult()
    data class DebugScreenEnabledResult(val enabled: Boolean) : SettingsResult()
    object Ready : SettingsResult()
    object Dismissed : SettingsResult()
    object Empty : SettingsResult()
    object Error : SettingsResult()
}
