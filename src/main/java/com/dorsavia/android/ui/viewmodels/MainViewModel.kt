/*
 * MainViewModel holds the app shell's top-level state and turns each ViewResult into either a new
 * MainViewState or a one-shot ViewEffect. handleResult does this work. Results that change what
 * the screen shows, such as the auth graph, the recovery overlay, the recording icon or the
 * current dialog, return a copied state. Navigation, dialog and screen-on results pass a
 * ViewEffect to emitResult and return the state unchanged. Bike-disconnect and forced-upgrade
 * results both fill the single dialogState slot. The upgrade dialog's content comes from
 * findUpgradeStateForSdk, which compares a required SDK level with the running device.
 */
package com.dorsavia.android.ui.viewmodels

import android.content.Context
import android.os.Build
import app.bike.DisconnectReason
import app.browser.CoroutineDispatchers
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.Screen
import app.navigation.Screen2
import app.navigation.ScreenData
import com.dorsavia.android.R
import com.dorsavia.android.ui.composables.shared.RecordingStatus
import com.dorsavia.android.ui.viewmodels.MainViewModel.OsUpdateState.UpToDate
import com.dorsavia.android.ui.viewmodels.MainViewModel.OsUpdateState.UpdateRequired
import com.dorsavia.android.ui.viewmodels.MainViewModel.OsUpdateState.UpdateUnavailable
import com.dorsavia.core.arch.coroutines.CoroutineViewModel
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import com.dorsavia.networking.upgrade.model.ForcedUpgradeType

/**
 * The base class runs on the io dispatcher and starts from MainViewState's defaults, so the first
 * state has every Screen and Screen2 route, no auth graph and no dialog.
 */
class MainViewModel(
    interactors: MainInteractors,
    dispatchers: CoroutineDispatchers
) : CoroutineViewModel<MainViewModel.MainViewState, MainViewModel.ViewAction, MainViewModel.ViewResult, MainViewModel.ViewEffect>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = interactors,
    initialState = MainViewState()
) {

    // region Data Classes

    data class MainViewState(
        val screenData: Set<ScreenData> = Screen.values().map(Screen::getData).toSet()
            .plus(Screen2.values().map(Screen2::toRoute).toSet()),
        val authNavGraph: ((NavGraphBuilder, NavController) -> Unit)? = null,
        val routeToAuthNavGraph: String = "auth",
        val showRecoveringOverlay: Boolean = false,
        val bottomNavRecordingIcon: RecordingStatus = RecordingStatus.Default,
        val dialogState: DialogState? = null
    )

    /**
     * Effects are never stored in MainViewState; handleResult emits each one from the branch of
     * the matching result, and all nine subtypes are emitted by some branch.
     */
    sealed class ViewEffect {
        data class KeepScreenOnEffect(val enabled: Boolean) : ViewEffect()
        data class NavigateEffect(val screenData: ScreenData) : ViewEffect()
        object NavigateUpEffect : ViewEffect()
        object DismissEffect : ViewEffect()
        object ShowSnackbarEffect : ViewEffect()
        object ClearBackstackEffect : ViewEffect()
        data class PopBackstackUpToEffect(val screenData: ScreenData) : ViewEffect()
        object ShowDialogEffect : ViewEffect()
        data class PopBottomSheetDialogUpToEffect(val screenData: ScreenData?) : ViewEffect()
    }

    sealed class ViewAction {
        object RetryAction : ViewAction()
        object BackAction : ViewAction()
        object ResumeAction : ViewAction()
        object PauseAction : ViewAction()
        data class ForcedUpgradeUpdateClickedAction(val context: Context) : ViewAction()
    }

    /**
     * handleResult switches on this sealed class with an expression when that has no else branch,
     * so a new subtype will not compile until it gets a branch there.
     */
    sealed class ViewResult {
        data class AuthReadyResult(
            val initiallyLoggedIn: Boolean,
            val navGraph: (NavGraphBuilder, NavController) -> Unit
        ) : ViewResult()

        data class BikeDisconnectReasonResult(val disconnectReason: DisconnectReason) : ViewResult()
        data class BottomNavRecordingIconResult(val bottomNavRecordingIcon: RecordingStatus) : ViewResult()
        object IdleResult : ViewResult()
        /**
         * A null minSdkInt makes findUpgradeStateForSdk return UpToDate, so the dialog is still
         * set but carries no version to update to.
         */
        data class ForcedUpgradeResult(val type: ForcedUpgradeType, val minSdkInt: Int?) :
            ViewResult()

        data class KeepScreenOnResult(val enabled: Boolean) : ViewResult()
        data class NavigateResult(val screenData: ScreenData) : ViewResult()
        object DismissResult : ViewResult()
        object ClearDialogResult : ViewResult()
        data class PopBackstackUpToResult(val screenData: ScreenData) : ViewResult()
        object SignedOutResult : ViewResult()
        data class PopBottomSheetDialogUpToResult(val screenData: ScreenData?) : ViewResult()
        data class RideRecoveryStateResult(val inRecovery: Boolean) : ViewResult()
        object OfflineResult : ViewResult()
        object ReadyResult : ViewResult()
    }

    /**
     * MainViewState holds at most one DialogState, so a new disconnect or upgrade result replaces
     * any dialog already shown, and IdleResult clears it.
     */
    sealed class DialogState {
        /**
         * Both defaults are string resource ids, so the bluetooth pop-up needs no arguments when
         * built from a BLUETOOTH_TURNED_OFF disconnect.
         */
        data class EnableBluetoothPopUp(
            val title: Int = R.string.bluetoothRequired,
            val description: Int = R.string.weRequireBluetoothConnectionTo
        ) : DialogState()

        data class Recommended(val osUpdateState: OsUpdateState)
            : DialogState()

        data class Forced(val osUpdateState: OsUpdateState)
            : DialogState()

        /**
         * The title and description are string resource ids chosen per disconnect reason in
         * handleResult.
         */
        data class DisconnectPopUp(
            val title: Int,
            val description: Int
        ) : DialogState()
    }

    /**
     * The version is a display string such as "13", taken from the table in
     * findUpgradeStateForSdk.
     */
    sealed class OsUpdateState {
        data class UpdateRequired(
            val version: String
        ) : OsUpdateState()

        object UpToDate : OsUpdateState()

        object UpdateUnavailable : OsUpdateState()
    }

    // endregion

    // region Overrides
    override suspend fun handleResult(state: MainViewState, result: ViewResult): MainViewState {
        return when (result) {
            is ViewResult.AuthReadyResult  -> {
                // Either way the nav graph is stored below; a logged-in start dismisses with
                // DismissEffect, otherwise NavigateUpEffect is emitted.
                if (result.initiallyLoggedIn) {
                    emitResult(ViewEffect.DismissEffect)
                } else {
                    emitResult(ViewEffect.NavigateUpEffect)
                }
                state.copy(authNavGraph = result.navGraph)
            }
            is ViewResult.BikeDisconnectReasonResult -> {
                // Each listed reason maps to a fixed title and description pair; for example,
                // TIMEOUT gives connectionFailed with couldNotFindTheBike. Any reason not listed
                // yields null, which clears a dialog that was already showing.
                state.copy(dialogState = when (result.disconnectReason) {
                    DisconnectReason.BLUETOOTH_TURNED_OFF -> DialogState.EnableBluetoothPopUp()
                    DisconnectReason.TIMEOUT -> DialogState.DisconnectPopUp(
                            R.string.connectionFailed,
                            R.string.couldNotFindTheBike
                        )
                    DisconnectReason.BIKE_LOCKED -> DialogState.DisconnectPopUp(
                            R.string.wrongPin,
                            R.string.pleaseEnterTheCorrectPin
                        )
                    DisconnectReason.ENCRYPTION_KEY_MISSING -> DialogState.DisconnectPopUp(
                            R.string.connectionFailed,
                            R.string.systemLocked
                        )
                    DisconnectReason.NO_INTERNET -> DialogState.DisconnectPopUp(
                            R.string.pairingFailed,
                            R.string.youAreOfflineYouNeed
                        )
                    DisconnectReason.PAIRING_UNSUCCESSFUL -> DialogState.DisconnectPopUp(
                            R.string.connectionFailed,
                            R.string.connectingToBikeFailed
                        )
                    else -> null
                })
            }
            is ViewResult.BottomNavRecordingIconResult -> state.copy(bottomNavRecordingIcon = result.bottomNavRecordingIcon)
            // An idle result clears the dialog and leaves the other fields as they were.
            ViewResult.IdleResult -> state.copy(dialogState = null)
            is ViewResult.ForcedUpgradeResult -> state.copy(
                dialogState = when (result.type) {
                    // Recommended and both forced types build the same OsUpdateState from
                    // minSdkInt; only the DialogState wrapper differs.
                    ForcedUpgradeType.RECOMMENDED -> DialogState.Recommended(findUpgradeStateForSdk(result.minSdkInt))
                    ForcedUpgradeType.FORCED_IMMEDIATELY, ForcedUpgradeType.FORCED_NEXT_CONVENIENT -> DialogState.Forced(findUpgradeStateForSdk(result.minSdkInt))
                }
            )
            is ViewResult.KeepScreenOnResult -> {
                // The screen-on flag lives only in the effect, so the state keeps no record of it.
                emitResult(ViewEffect.KeepScreenOnEffect(result.enabled))
                state
            }
            is ViewResult.NavigateResult     -> {
                emitResult(ViewEffect.NavigateEffect(result.screenData))
                state
            }
            is ViewResult.PopBackstackUpToResult -> {
                emitResult(ViewEffect.PopBackstackUpToEffect(result.screenData))
                state
            }
            is ViewResult.RideRecoveryStateResult -> state.copy(showRecoveringOverlay = result.inRecovery)
            // An offline result always navigates to the fixed Screen.OFFLINE destination and
            // carries no data of its own.
            ViewResult.OfflineResult         -> {
                emitResult(ViewEffect.NavigateEffect(Screen.OFFLINE.data))
                state
            }
            // Ready shares NavigateUpEffect with a logged-out AuthReadyResult.
            ViewResult.ReadyResult           -> {
                emitResult(ViewEffect.NavigateUpEffect)
                state
            }
            // A signed-out result does not touch dialogState; it only asks the UI to show a dialog
            // through ShowDialogEffect.
            ViewResult.SignedOutResult       -> {
                emitResult(ViewEffect.ShowDialogEffect)
                state
            }
            // A dismiss result shows a snackbar rather than emitting DismissEffect.
            ViewResult.DismissResult         -> {
                emitResult(ViewEffect.ShowSnackbarEffect)
                state
            }
            is ViewResult.PopBottomSheetDialogUpToResult -> {
                // A null screenData passes through to the effect as it stands.
                emitResult(ViewEffect.PopBottomSheetDialogUpToEffect(result.screenData))
                state
            }
            // Clearing the dialog is expressed as ClearBackstackEffect; dialogState itself is left
            // unchanged.
            ViewResult.ClearDialogResult -> {
                emitResult(ViewEffect.ClearBackstackEffect)
                state
            }
        }
    }

    // maps the required minimum sdk to the OS version the user has to update to
    fun findUpgradeStateForSdk(minSdkVersion: Int?): OsUpdateState {
        // Reads every public constant on Build.VERSION_CODES by reflection, so the list reflects
        // the OS the app runs on, not the SDK it was built against; 10_000 is dropped because that
        // value marks an unreleased development build. Only the int constants are read (a host
        // such as Robolectric adds fields of other types, which getInt refuses).
        val androidOsVersionsProvidedByCurrentOsVersion = Build.VERSION_CODES::class.java
            .fields
            .filter { it.type == Int::class.javaPrimitiveType }
            .map { field -> field.getInt(Build.VERSION_CODES::class) }
            .filter { it != 10_000 } // CUR_DEVELOPMENT

        // Takes the highest level found; an empty list yields null, treated as 0 below, so
        // nothing is logged.
        val maxSdkIntHandled = androidOsVersionsProvidedByCurrentOsVersion.maxOrNull()
        // A level above 35 on the device means the version table below has no entry for it. The
        // logged map reports the fixed bound 35, not the level found, and the return value is not
        // affected.
        if ((maxSdkIntHandled ?: 0) > 35) {
            Logger.log(
                source = this,
                message = "Forced upgrade maxSdkIntHandled has fallen behind and needs to be updated.",
                mapOf("maxSdkIntHandled" to 35.toString()), // this file needs to be updated to support minSdks
                severity = LogSeverity.ERROR,
            )
        }

        return when {
            // Only a minimum above the running SDK_INT asks for an update. A null minimum, or one
            // at or below the device level, gives UpToDate; for example, minimum 30 on a device at
            // 31 gives UpToDate.
            minSdkVersion != null && minSdkVersion > Build.VERSION.SDK_INT -> {
                // This table covers levels 26 to 35. For example, minimum 33 on a device at 31
                // gives UpdateRequired("13"), while minimum 36 falls to the else branch and gives
                // UpdateUnavailable.
                when (minSdkVersion) {
                    26 -> UpdateRequired("8.0")
                    27 -> UpdateRequired("8.1")
                    28 -> UpdateRequired("9")
                    29 -> UpdateRequired("10")
                    30 -> UpdateRequired("11")
                    31 -> UpdateRequired("12")
                    32 -> UpdateRequired("12.1")
                    33 -> UpdateRequired("13")
                    34 -> UpdateRequired("14")
                    35 -> UpdateRequired("15")
                    else -> UpdateUnavailable
                }
            }
            else -> {
                UpToDate
            }
        }
    }

    // endregion
}
