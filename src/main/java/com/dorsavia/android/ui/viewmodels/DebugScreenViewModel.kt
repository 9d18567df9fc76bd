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
) : CoroutineViewModel<DebugScreenState, RecordScreenAction, ViewModelEvent, ViewEffect>(
    coroutineDispatcher = dispatchers.ioDispatcher,
    interactors = interactors,
    initialState = DebugScreenState()
) {

    /**
     * Each log or file job has its own loading flag. A start event sets the flag to true, and
     * success or error sets it back to false. Toasts are emitted before the flag clears.
     */
    override suspend fun handleResult(state: DebugScreenState, result: ViewModelEvent): DebugScreenState =
        when (result) {
            ViewModelEvent.Cancelled ->
                state.copy(jsonLogsLoading = false)
            // Dismissed turns JSON log loading on, Cancelled turns it off, and Refreshing turns it
            // off with an error toast.
            ViewModelEvent.Dismissed ->
                state.copy(jsonLogsLoading = true)
            ViewModelEvent.Refreshing -> {
                emit(ViewEffect.ToastEffect("Dump Json Logs Error"))
                state.copy(jsonLogsLoading = false)
            }
            // Completed sets permissionRationale to null. Idle sets NoRationale instead, which is
            // a separate non-null value.
            ViewModelEvent.Completed ->
                state.copy(permissionRationale = null)
            ViewModelEvent.Closed ->
                state.copy(permissionRationale = PermissionRationale.PermissionDenied)
            ViewModelEvent.Idle ->
                state.copy(permissionRationale = PermissionRationale.NoRationale)
            // Rejected starts the remote upload spinner. Accepted and Confirmed both stop it, with
            // a success or error toast.
            ViewModelEvent.Rejected ->
                state.copy(remoteLogsLoading = true)
            ViewModelEvent.Accepted -> {
                emit(ViewEffect.ToastEffect("Upload remote Logs Success!"))
                state.copy(remoteLogsLoading = false)
            }
            ViewModelEvent.Confirmed -> {
                emit(ViewEffect.ToastEffect("Upload remote Logs Error"))
                state.copy(remoteLogsLoading = false)
            }
            // Resumed and Reset set fitFileLoading to true and false. Paused also sets it to false
            // and shows the missing-file toast.
            ViewModelEvent.Resumed ->
                state.copy(fitFileLoading = true)
            // Started and Stopped control txtLogsLoading. Retry clears it with the txt error
            // toast.
            ViewModelEvent.Started ->
                state.copy(txtLogsLoading = true)
            ViewModelEvent.Stopped ->
                state.copy(txtLogsLoading = false)
            ViewModelEvent.Reset ->
                state.copy(fitFileLoading = false)
            ViewModelEvent.Paused -> {
                emit(ViewEffect.ToastEffect("No file exists or there was an error"))
                state.copy(fitFileLoading = false)
            }
            ViewModelEvent.Retry -> {
                emit(ViewEffect.ToastEffect("Dump Txt Logs Error"))
                state.copy(txtLogsLoading = false)
            }
            is ViewModelEvent.ProfileResult -> {
                emit(ViewEffect.ToastEffect(result.name))
                state
            }
            ViewModelEvent.Cleared -> {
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
            is ViewModelEvent.RemoteConfigResult ->
                state.copy(remoteConfig = result.values)
            ViewModelEvent.Saved -> {
                emit(ViewEffect.ToastEffect("Permission already granted"))
                state
            }
            is ViewModelEvent.LocationPermissionRationaleNeeded ->
                state.copy(
                    permissionRationale =
                    PermissionRationale.LocationPermissionRationale(result.permissionString)
                )
            is ViewModelEvent.BluetoothPermissionRationaleNeeded ->
                state.copy(
                    permissionRationale =
                    PermissionRationale.BluetoothPermissionRationale(result.permissionStrings)
                )
            is ViewModelEvent.RemoteConfigRoles ->
                state.copy(remoteConfigRoles = result.roles)
            is ViewModelEvent.SetFakeBuildNumberResult ->
                state.copy(fakeBuildNumber = result.buildNumber)
            // Loading clears the fake build number to null. SetFakeBuildNumberResult stores
            // whatever value it carries.
            ViewModelEvent.Loading ->
                state.copy(fakeBuildNumber = null)
            is ViewModelEvent.ToggleDebugLogsResult -> {
                state.copy(debugLogsEnabled = result.enabled)
            }
            is ViewModelEvent.InfoCardAdded -> {
                // The card name is put straight into the toast text, so an empty name shows only
                // the prefix.
                emit(ViewEffect.ToastEffect("Info card added: ${result.infoCardName}"))
                state
            }
            is ViewModelEvent.ToggleCriticalTaskResult -> {
                state.copy(criticalTaskIsOn = result.newValue)
            }
            is ViewModelEvent.ToggleDoNotDisturbTaskResult -> {
                state.copy(doNotDisturbTaskIsOn = result.newValue)
            }
            is ViewModelEvent.DeletedInfoCards -> {
                emit(ViewEffect.ToastEffect("Deleted info cards."))
                state
            }
        }
}
