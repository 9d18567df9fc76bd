/*
 * Sealed set of screen actions, so a when over ScreenAction2 can be exhaustive without an else
 * branch. The contact, terms, privacy and support actions carry the Context they act from, and
 * WriteUserPreferences carries the chosen UnitSystem.
 */
package com.dorsavia.android.ui.viewmodels

import android.content.Context
import com.dorsavia.android.utils.UnitSystem

sealed class ScreenAction2 {
    data class WriteUserPreferences(val unitSystem: UnitSystem) : ScreenAction2()
    data class ContactUsClickedAction(val context: Context) : ScreenAction2()
    data class TermsAndConditionsClickedAction(val context: Context) : ScreenAction2()
    data class TermsOfUseClickedAction(val context: Context) : ScreenAction2()
    data class PrivacyPolicyClickedAction(val context: Context) : ScreenAction2()
    data class SupportCenterClickedAction(val context: Context) : ScreenAction2()
    /**
     * Actions without a payload are objects, so one shared instance serves every dispatch and
     * equality is identity.
     */
    object AccountClickedAction : ScreenAction2()
    object SettingsClickedAction : ScreenAction2()
    object DebugScreenClickedAction : ScreenAction2()
    object EditProfileClickedAction : ScreenAction2()
    object BackClickedAction : ScreenAction2()
    object DeleteAccountClickedAction : ScreenAction2()
    object LoadUserPreferences : ScreenAction2()
    object LogoutClickedAction : ScreenAction2()
    object ConfirmSignOut : ScreenAction2()
    object RateAppClickedAction : ScreenAction2()
    object ShareAppClickedAction : ScreenAction2()
}
