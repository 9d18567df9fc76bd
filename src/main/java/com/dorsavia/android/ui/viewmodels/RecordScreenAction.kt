package com.dorsavia.android.ui.viewmodels

import android.content.Context
import com.dorsavia.android.repositories.CardType

/**
 * User and debug actions sent to the record screen view model.
 */
sealed class RecordScreenAction {

    data class SetFakeBuildNumberAction(val buildNumber: Int): RecordScreenAction()

    object ActionReset : RecordScreenAction()

    object ActionDismissed : RecordScreenAction()

    object ActionCancelled : RecordScreenAction()

    object ActionResumed : RecordScreenAction()

    object ActionPaused : RecordScreenAction()

    /**
     * Actions carrying a context need it to start system screens or permission requests.
     */
    data class LaunchSystemSettings(val context: Context) : RecordScreenAction()

    data class LocationPermissionButtonClicked(val context: Context) : RecordScreenAction()

    /**
     * Carries the permission to request once the rationale is accepted.
     */
    data class LocationRationaleAccepted(val context: Context, val permissionString: String) : RecordScreenAction()


    object ActionClosed : RecordScreenAction()

    data class BluetoothPermissionButtonClicked(val context: Context): RecordScreenAction()

    /**
     * Bluetooth may need several permissions requested together.
     */
    data class BluetoothRationaleAccepted(val context: Context, val permissionStrings: List<String>) : RecordScreenAction()

    /**
     * Carries the current value, so the handler is expected to flip it.
     */
    data class ToggleCriticalTaskAction(val currentValue: Boolean) : RecordScreenAction()

    data class ToggleDebugLogsAction(val enabled: Boolean) : RecordScreenAction()

    data class ToggleDoNotDisturbTaskAction(val currentValue: Boolean) : RecordScreenAction()

    object ActionIgnored : RecordScreenAction()

    object ActionRetried : RecordScreenAction()

    data class ExportLastRide(val context: Context): RecordScreenAction()

    data class DumpTxtLogs(val context: Context): RecordScreenAction()

    data class DumpJsonLogs(val context: Context): RecordScreenAction()

    data class AddInfoCard(val cardKey: CardType): RecordScreenAction()
}
