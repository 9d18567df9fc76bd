/*
 * Intents sent from the firmware screen; ReleaseNotes carries the URL string to open.
 */
package com.dorsavia.android.ui.viewmodels.bikes.firmware

sealed interface BikeFirmwareAction {

    object Load : BikeFirmwareAction

    data class ReleaseNotes(val releaseNotesUrl: String) : BikeFirmwareAction

    object OpenStoreFinder : BikeFirmwareAction

    object Back : BikeFirmwareAction
}
