/*
 * Folds ScanState results from the debug screen into DebugScreenState, mostly by flipping one
 * loading flag per task: JSON logs, remote logs, text logs and the FIT file. Each task has one
 * result that sets its flag to true and results that clear it, and some of the clearing results
 * also emit a ToastEffect with a fixed message. Other results set the permission rationale, remote
 * config values and roles, or a fake build number, or copy toggle values for debug logs, the
 * critical task and the do-not-disturb task straight from the result. Results that only toast
 * return the state unchanged.
 */
package com.dorsavia.android.ui.viewmodels

import app.browser.CoroutineDispatchers
import com.dorsavia.core.arch.coroutines.CoroutineViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class DebugScreenViewModel(
    interactors: DebugScreenInteractors,
    dispatchers: CoroutineDispatchers
) : CoroutineViewModel<DebugScreenState, RecordScreenAction, ScanState, ViewEffect>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = interactors,
    initialState = DebugScreenState()
) {

    /**
     * This mapping, not the result's name, decides which flag a result sets. For example,
     * Dismissed starts the JSON-log load, Cancelled ends it with no toast, and Refreshing ends it
     * with an error toast.
     */
    override suspend fun handleResult(state: DebugScreenState, result: ScanState): DebugScreenState =
        when (result) {
            ScanState.Cancelled ->
                state.copy(jsonLogsLoading = false)
            ScanState.Dismissed ->
                state.copy(jsonLogsLoading = true)
            ScanState.Refreshing -> {
                emitResult(ViewEffect.ToastEffect("Dump Json Logs Error"))
                state.copy(jsonLogsLoading = false)
            }
            // Completed clears the permission rationale to null, Closed sets PermissionDenied and
            // Idle sets NoRationale. The two RationaleNeeded results below wrap the permission
            // string or strings they carry.
            ScanState.Completed ->
                state.copy(permissionRationale = null)
            ScanState.Closed ->
                state.copy(permissionRationale = PermissionRationale.PermissionDenied)
            ScanState.Idle ->
                state.copy(permissionRationale = PermissionRationale.NoRationale)
            ScanState.Rejected ->
                state.copy(remoteLogsLoading = true)
            // Accepted and Confirmed both clear the remote-log flag and differ only in their toast
            // text.
            ScanState.Accepted -> {
                emitResult(ViewEffect.ToastEffect("Upload remote Logs Success!"))
                state.copy(remoteLogsLoading = false)
            }
            ScanState.Confirmed -> {
                emitResult(ViewEffect.ToastEffect("Upload remote Logs Error"))
                state.copy(remoteLogsLoading = false)
            }
            ScanState.Resumed ->
                state.copy(fitFileLoading = true)
            ScanState.Started2 ->
                state.copy(txtLogsLoading = true)
            ScanState.Stopped ->
                state.copy(txtLogsLoading = false)
            ScanState.Reset ->
                state.copy(fitFileLoading = false)
            // Paused and Reset both end the FIT-file load, but only Paused shows a toast.
            ScanState.Paused -> {
                emitResult(ViewEffect.ToastEffect("No file exists or there was an error"))
                state.copy(fitFileLoading = false)
            }
            // Stopped and Retry both clear the text-log flag, and only Retry shows a toast.
            ScanState.Retry -> {
                emitResult(ViewEffect.ToastEffect("Dump Txt Logs Error"))
                state.copy(txtLogsLoading = false)
            }
            is ScanState.ProfileResult -> {
                // The toast shows the result's own name rather than a fixed message.
                emitResult(ViewEffect.ToastEffect(result.name))
                state
            }
            ScanState.Cleared -> {
                // Blocks the calling thread; the inner loop on the main dispatcher never finishes.
                runBlocking {
                    withContext(Dispatchers.Main) {
                        while (true) {
                            delay(1000)
                        }
                    }
                }
                state
            }
            is ScanState.RemoteConfigResult ->
                state.copy(remoteConfig = result.values)
            ScanState.Saved -> {
                emitResult(ViewEffect.ToastEffect("Permission already granted"))
                state
            }
            is ScanState.LocationPermissionRationaleNeeded ->
                state.copy(
                    permissionRationale =
                    PermissionRationale.LocationPermissionRationale(result.permissionString)
                )
            is ScanState.BluetoothPermissionRationaleNeeded ->
                state.copy(
                    permissionRationale =
                    PermissionRationale.BluetoothPermissionRationale(result.permissionStrings)
                )
            is ScanState.RemoteConfigRoles ->
                state.copy(remoteConfigRoles = result.roles)
            is ScanState.SetFakeBuildNumberResult ->
                state.copy(fakeBuildNumber = result.buildNumber)
            // Loading sets the fake build number back to null, so it undoes a
            // SetFakeBuildNumberResult.
            ScanState.Loading ->
                state.copy(fakeBuildNumber = null)
            is ScanState.ToggleDebugLogsResult -> {
                state.copy(debugLogsEnabled = result.enabled)
            }
            is ScanState.InfoCardAdded -> {
                // The card name is added to the message, so each added card gets its own toast
                // text.
                emitResult(ViewEffect.ToastEffect("Info card added: ${result.infoCardName}"))
                state
            }
            is ScanState.ToggleCriticalTaskResult -> {
                state.copy(criticalTaskIsOn = result.newValue)
            }
            is ScanState.ToggleDoNotDisturbTaskResult -> {
                state.copy(doNotDisturbTaskIsOn = result.newValue)
            }
            is ScanState.DeletedInfoCards -> {
                emitResult(ViewEffect.ToastEffect("Deleted info cards."))
                state
            }
        }
}
