/*
 * Renders a debug screen as a single-object BaseStateScreen whose Screen composable receives
 * DebugScreenState, a callback that sends RecordScreenAction values to the view model, and a
 * shared flow of ViewEffect. No control changes state directly. Each one only dispatches an
 * action, and any result comes back as a new viewState that recomposes the screen. Effects from
 * the flow are shown as toasts, a non-null permissionRationale becomes a dialog, and the body
 * stacks the section helpers in one scrolling column with dividers between them. Many callbacks
 * are wrapped in remember keyed on processUiAction, so a lambda keeps its identity until the
 * callback itself changes.
 */
package com.dorsavia.android.ui.composables

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.dorsavia.android.R
import com.dorsavia.android.RemoteConfigValue
import com.dorsavia.android.repositories.CardType
import com.dorsavia.android.ui.viewmodels.DebugScreenState
import com.dorsavia.android.ui.viewmodels.DebugScreenViewModel
import com.dorsavia.android.ui.viewmodels.PermissionRationale
import com.dorsavia.android.ui.viewmodels.RecordScreenAction
import com.dorsavia.android.ui.viewmodels.ViewEffect
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.checkbox.LoadingSwitch
import com.dorsavia.design.components.divider.Divider
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.FieldState
import com.dorsavia.design.components.text.PlaceholderTextField
import com.dorsavia.design.components.text.Text
import kotlinx.coroutines.flow.SharedFlow

/**
 * The type arguments tie this screen to DebugScreenState, RecordScreenAction, ViewEffect and
 * DebugScreenViewModel. Because it is an object, all its helpers share one instance.
 */
object DebugScreen : BaseStateScreen<DebugScreenState, RecordScreenAction, ViewEffect, DebugScreenViewModel>() {

    override fun screenName() = "debug"

    /**
     * Gives the helpers a shorter name for the base class's screenNameWithSuffix. Tags built this
     * way differ from the raw string tags that some controls below pass directly.
     */
    private fun screenTestTag(suffix: String) = screenNameWithSuffix(suffix)

    /**
     * This is the composable the base class calls with the current state, the action sink and the
     * effect flow.
     */
    @Composable
    override fun Screen(
        viewState: DebugScreenState,
        processUiAction: (RecordScreenAction) -> Unit,
        uiEffectFlow: SharedFlow<ViewEffect>,
    ) {

        // The context is captured once here and passed into the actions that need it, such as
        // rationale acceptance and opening system settings.
        val context = LocalContext.current

        // Each effect emitted on the flow is turned into a short toast, shown as the effect
        // arrives rather than kept in state.
        WatchEffectFlow(uiEffectFlow) {
            // The when has no else branch, so this only compiles while every ViewEffect subtype
            // has a branch here. Adding a subtype means adding a branch.
            Toast.makeText(
                context,
                when (it) {
                    is ViewEffect.ToastEffect -> it.text
                },
                Toast.LENGTH_SHORT
            ).show()
        }

        // A dialog shows only while the state holds a rationale. When the view model sets it back
        // to null, the let block is skipped and the dialog leaves composition.
        viewState.permissionRationale?.let {
            // Each rationale kind picks its own title, body and button texts. Accepting a
            // Bluetooth or location rationale passes the rationale's permission strings back in
            // the action, so the view model gets the same strings it put into the state. Both
            // dismiss paths in every branch send ActionCancelled. The confirm lambdas are not
            // remembered, because they capture both context and the current rationale.
            val dialogInfo = when (it) {
                is PermissionRationale.BluetoothPermissionRationale -> createDialogInfo(
                    title = R.string.rationale,
                    body = R.string.weNeedToTalkTo,
                    confirmButtonText = R.string.affirmative,
                    onConfirmButtonAction = {
                        processUiAction(RecordScreenAction.BluetoothRationaleAccepted(context, it.permissionStrings))
                    },
                    dismissButtonText = R.string.negativeGhostRider,
                    onDismissAction = remember(processUiAction) {
                        { processUiAction(RecordScreenAction.ActionCancelled) }
                    },
                    onDismissRequestAction = remember(processUiAction) {
                        { processUiAction(RecordScreenAction.ActionCancelled) }
                    },
                )

                is PermissionRationale.LocationPermissionRationale -> createDialogInfo(
                    title = R.string.rationale,
                    body = R.string.weNeedYourLocationIt,
                    confirmButtonText = R.string.iTrustYouCompletely,
                    onConfirmButtonAction = {
                        processUiAction(RecordScreenAction.LocationRationaleAccepted(context, it.permissionString))
                    },
                    dismissButtonText = R.string.gonnaBeANoFrom,
                    onDismissAction = remember(processUiAction) {
                        { processUiAction(RecordScreenAction.ActionCancelled) }
                    },
                    onDismissRequestAction = remember(processUiAction) {
                        { processUiAction(RecordScreenAction.ActionCancelled) }
                    },
                )

                // NoRationale and PermissionDenied both confirm with LaunchSystemSettings and
                // differ only in their texts.
                PermissionRationale.NoRationale -> createDialogInfo(
                    title = R.string.permanentlyDenied,
                    body = R.string.allowBluetoothPermissionInSystem,
                    confirmButtonText = R.string.systemSettings,
                    onConfirmButtonAction = {
                        processUiAction(RecordScreenAction.LaunchSystemSettings(context))
                    },
                    dismissButtonText = R.string.thumbsDownEmoji,
                    onDismissAction = remember(processUiAction) {
                        { processUiAction(RecordScreenAction.ActionCancelled) }
                    },
                    onDismissRequestAction = remember(processUiAction) {
                        { processUiAction(RecordScreenAction.ActionCancelled) }
                    },
                )

                PermissionRationale.PermissionDenied -> createDialogInfo(
                    title = R.string.turnOnPreciseLocationAccess,
                    body = R.string.turnOnPreciseLocationTo,
                    confirmButtonText = R.string.settings,
                    onConfirmButtonAction = {
                        processUiAction(RecordScreenAction.LaunchSystemSettings(context))
                    },
                    dismissButtonText = R.string.close,
                    onDismissAction = remember(processUiAction) {
                        { processUiAction(RecordScreenAction.ActionCancelled) }
                    },
                    onDismissRequestAction = remember(processUiAction) {
                        { processUiAction(RecordScreenAction.ActionCancelled) }
                    },
                )
            }
            // ShowDialog is called only inside the let, so it never runs with a null rationale.
            ShowDialog(dialogInfo = dialogInfo)
        }

        // The Scaffold's content padding is applied before verticalScroll, so the whole stack of
        // sections scrolls inside the padded area.
        Scaffold(topBar = {}) { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
            ) {
                // The order of these calls sets the on-screen order of the sections. Each
                // sectionDivider sits between two sections, so there is none after the last one.
                forcedUpgrade(viewState, processUiAction)
                sectionDivider()
                profileSection(processUiAction)
                sectionDivider()
                // Only the two remote config lists are passed, so this section recomposes from
                // those values alone.
                remoteConfigSection(viewState.remoteConfig, viewState.remoteConfigRoles)
                sectionDivider()
                loggingSection(viewState, processUiAction)
                sectionDivider()
                crashControls(processUiAction)
                sectionDivider()
                permissionButtons(processUiAction)
                sectionDivider()
                infoCards(processUiAction)
                sectionDivider()
                dependencyInfo()
            }
        }
    }

    /** The screen's buttons: the design's TextButton, under the names that this screen gives its parameters. */
    @Composable
    private fun Button(text: String, action: () -> Unit, testTag: String, modifier: Modifier = Modifier, enabled: Boolean = true,
                       buttonStyle: ButtonStyle = ButtonStyle.DefaultButtonStyle, isLoading: Boolean = false) =
        TextButton(label = text, onClick = action, modifier = modifier, testTag = testTag, style = buttonStyle, enabled = enabled, loading = isLoading)

    /**
     * Each button here only dispatches an action: ActionDismissed, ActionPaused and ActionResumed
     * respectively. Whatever the labels describe happens, if at all, in the view model.
     */
    @Composable
    fun crashControls(processUiAction: (RecordScreenAction) -> Unit) {
        sectionHeader("Crashing")
        Button(
            text = "Force Crash \ud83d\ude35",
            action = remember(processUiAction) { { processUiAction(RecordScreenAction.ActionDismissed) } },
            testTag = screenTestTag("force_crash"),
        )
        Button(
            text = "Force Android ANR \u2620\ufe0f",
            action = remember(processUiAction) { { processUiAction(RecordScreenAction.ActionPaused) } },
            testTag = screenTestTag("force_anr"),
        )
        Button(
            text = "Force Out Of Memory \ud83d\udc80",
            action = remember(processUiAction) { { processUiAction(RecordScreenAction.ActionResumed) } },
            testTag = screenTestTag("force_oom"),
        )
    }

    /**
     * The version strings are literals rather than values read at runtime, and the tags are raw
     * strings that do not go through screenTestTag.
     */
    @Composable
    fun dependencyInfo() {
        sectionHeader("Dependencies")
        Text(text = "Core/Design: 6.8.1", testTag = "core_version")
        Text(text = "RideRecorder: 4.8.1", testTag = "rrsdk_version")
        Text(text = "TurboConnect: 1.4.2", testTag = "tcsdk_version")
        Text(text = "Zone5: 2.1.1", testTag = "z5_version")
    }

    /**
     * The top padding puts 16dp between the end of a section and its divider.
     */
    @Composable
    fun sectionDivider() {
        Divider(modifier = Modifier.padding(top = 16.dp))
    }

    /**
     * Holds the controls for the fake build number and two task toggles. All of them read from
     * viewState and write only through processUiAction.
     */
    @Composable
    fun forcedUpgrade(viewState: DebugScreenState, processUiAction: (RecordScreenAction) -> Unit) {
        // This section reads its action callback and state from composition locals rather than
        // parameters, so it only works under a provider that supplies both.
        // A null forcedUpgradeVersion means no forced upgrade is set. That single flag drives the
        // field state and which of Set or Clear is enabled.
        val isUnset = viewState.fakeBuildNumber == null
        // The text field is only editable while no forced upgrade version is set
        val fieldState = remember(isUnset) {
            // Because this is keyed on isUnset, the state is rebuilt whenever the flag flips. For
            // example, once fakeBuildNumber becomes 48035 the field turns Disabled, and it turns
            // back to Default if the number returns to null.
            mutableStateOf(if (isUnset) FieldState.Default else FieldState.Disabled)
        }
        // Keyed on the number, so a new value from the view model replaces whatever was typed. A
        // non-null 48035 shows "48035", and null shows an empty field.
        val versionText = remember(viewState.fakeBuildNumber) {
            mutableStateOf(viewState.fakeBuildNumber?.toString() ?: "")
        }
        sectionHeader("Forced Upgrade")
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The field is handed the versionText state object itself and its onValueChange is
            // empty. The Set action reads the text from that same state object.
            PlaceholderTextField(
                placeholder = "48035",
                onValueChange = {},
                modifier = Modifier.weight(2f),
                testTag = "forced_upgrade_text_field",
                textValue = versionText,
                state = fieldState,
            )
            // The text is parsed with toIntOrNull, so empty or non-numeric input such as "48a"
            // dispatches nothing, while "48035" dispatches SetFakeBuildNumberAction(48035). The
            // lambda is remembered on versionText, which only changes when the number does, so it
            // always reads the current state object.
            Button(
                text = "Set",
                action = remember(versionText, processUiAction) {
                    { versionText.value.toIntOrNull()?.let { processUiAction(RecordScreenAction.SetFakeBuildNumberAction(it)) } }
                },
                modifier = Modifier.weight(1f),
                testTag = "forced_upgrade_set_button",
                enabled = isUnset,
            )
            // Clear only sends ActionReset. It is enabled only while a number is set, opposite to
            // Set, so exactly one of the two buttons is enabled at any time.
            Button(
                text = "Clear",
                action = remember(processUiAction) {
                    { processUiAction(RecordScreenAction.ActionReset) }
                },
                modifier = Modifier.weight(1f),
                testTag = "forced_upgrade_clear_button",
                enabled = !isUnset,
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = "Critical Task", testTag = "critical_task_text")
            // The action carries the value the switch showed before the tap, not the new value
            // from onCheckedChange. For example, tapping while it shows true sends true. It is up
            // to the view model how to read that flag.
            LoadingSwitch(
                checked = viewState.criticalTaskIsOn,
                onCheckedChange = {
                    processUiAction(RecordScreenAction.ToggleCriticalTaskAction(viewState.criticalTaskIsOn))
                },
                testTag = "critical_task_toggle",
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = "DND Task", testTag = "dnd_task_text")
            // Like the critical task switch, this sends the prior doNotDisturbTaskIsOn value
            // rather than the toggled one.
            LoadingSwitch(
                checked = viewState.doNotDisturbTaskIsOn,
                onCheckedChange = {
                    processUiAction(RecordScreenAction.ToggleDoNotDisturbTaskAction(viewState.doNotDisturbTaskIsOn))
                },
                testTag = "dnd_task_toggle",
            )
        }
    }

    /**
     * Builds both tags from one base name. For example, "user_roles" becomes
     * screenTestTag("user_roles_label") and screenTestTag("user_roles_value").
     */
    @Composable
    fun labelValueRow(label: String, value: String, testTag: String) {
        Row {
            // The label gets a ": " suffix and the bodyStrong style, and the value uses the
            // default text style.
            Text(
                text = label + ": ",
                testTag = screenTestTag(testTag + "_label"),
                style = LocalTypography.current.bodyStrong,
            )
            Text(text = value, testTag = screenTestTag(testTag + "_value"))
        }
    }

    /**
     * Each loading flag in the state drives only its own button, so one export can show progress
     * while the others stay idle.
     */
    @Composable
    fun loggingSection(viewState: DebugScreenState, processUiAction: (RecordScreenAction) -> Unit) {
        val context = LocalContext.current
        sectionHeader("Logging")
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = "Collect Debug Logs", testTag = screenTestTag("collect_logs"))
            // Unlike the task switches, this sends the new checked value that the Switch passes to
            // onCheckedChange, so the action holds the requested state.
            Switch(
                checked = viewState.debugLogsEnabled,
                onCheckedChange = remember(processUiAction) {
                    { enabled -> processUiAction(RecordScreenAction.ToggleDebugLogsAction(enabled)) }
                },
            )
        }
        // The dump and export lambdas are rebuilt on every recomposition because they capture
        // context. The upload lambda is remembered, since it needs only processUiAction.
        Button(
            text = "Dump .TXT Logs \ud83d\udca9 \ud83e\udeb5",
            action = { processUiAction(RecordScreenAction.DumpTxtLogs(context)) },
            modifier = Modifier,
            testTag = screenTestTag("dump_txt_logs"),
            buttonStyle = ButtonStyle.OutlinedButtonStyle,
            isLoading = viewState.txtLogsLoading,
        )
        Button(
            text = "Dump .JSON Logs \ud83d\udca9 \ud83e\udeb5",
            action = { processUiAction(RecordScreenAction.DumpJsonLogs(context)) },
            modifier = Modifier,
            testTag = screenTestTag("dump_json_logs"),
            buttonStyle = ButtonStyle.OutlinedButtonStyle,
            isLoading = viewState.jsonLogsLoading,
        )
        // Uploading dispatches ActionRetried, and its spinner follows remoteLogsLoading.
        Button(
            text = "Upload remote logs",
            action = remember(processUiAction) { { processUiAction(RecordScreenAction.ActionRetried) } },
            modifier = Modifier,
            testTag = screenTestTag("upload_remote_logs"),
            buttonStyle = ButtonStyle.OutlinedButtonStyle,
            isLoading = viewState.remoteLogsLoading,
        )
        // This tag is a raw string, so tests find it without going through screenTestTag.
        Button(
            text = "Export last fit file",
            action = { processUiAction(RecordScreenAction.ExportLastRide(context = context)) },
            modifier = Modifier,
            testTag = "export_last_fit_file",
            buttonStyle = ButtonStyle.OutlinedButtonStyle,
            isLoading = viewState.fitFileLoading,
        )
    }

    /**
     * Each card button sends AddInfoCard with a different CardType, so pressing the same button
     * twice sends the same card type twice. Deleting sends ActionIgnored.
     */
    @Composable
    fun infoCards(processUiAction: (RecordScreenAction) -> Unit) {
        sectionHeader("Multiple Info Cards")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(
                text = "Card 1",
                action = remember(processUiAction) { { processUiAction(RecordScreenAction.AddInfoCard(CardType.DEBUG_CARD_ONE)) } },
                testTag = screenTestTag("card_1"),
            )
            Button(
                text = "Card 2",
                action = remember(processUiAction) { { processUiAction(RecordScreenAction.AddInfoCard(CardType.DEBUG_CARD_TWO)) } },
                testTag = screenTestTag("card_2"),
            )
            Button(
                text = "Card 3",
                action = remember(processUiAction) { { processUiAction(RecordScreenAction.AddInfoCard(CardType.DEBUG_CARD_THREE)) } },
                testTag = screenTestTag("card_3"),
            )
        }
        Button(
            text = "Delete cards",
            action = remember(processUiAction) { { processUiAction(RecordScreenAction.ActionIgnored) } },
            testTag = screenTestTag("delete_cards"),
        )
    }

    /**
     * Each button checks whether its permission is granted, but both outcomes of the check
     * dispatch the same action with the context. So the result of the check does not change what
     * is sent.
     */
    @Composable
    fun permissionButtons(processUiAction: (RecordScreenAction) -> Unit) {
        val context = LocalContext.current
        sectionHeader("Permissions")
        Button(
            text = "Location \ud83d\udccd",
            action = {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    processUiAction(RecordScreenAction.LocationPermissionButtonClicked(context))
                } else {
                    processUiAction(RecordScreenAction.LocationPermissionButtonClicked(context))
                }
            },
            testTag = screenTestTag("location_permissions"),
        )
        // BLUETOOTH_CONNECT is checked here, while the accepted-rationale path sends whatever
        // permissionStrings the view model supplied.
        Button(
            text = "Bluetooth \ud83d\udd35 \ud83e\uddb7",
            action = {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    processUiAction(RecordScreenAction.BluetoothPermissionButtonClicked(context))
                } else {
                    processUiAction(RecordScreenAction.BluetoothPermissionButtonClicked(context))
                }
            },
            testTag = screenTestTag("ble_permissions"),
        )
    }

    /**
     * The background modifier paints a five-stop horizontal gradient behind a Surface filled with
     * cyan. With empty content and no size modifier, its size depends only on the caller's layout.
     */
    @Composable
    fun gradientBox() {
        Surface(
            modifier = Modifier.background(
                Brush.horizontalGradient(
                    listOf(Color.White, Color.Blue, Color.Red, Color.Green, Color.Yellow)
                )
            ),
            color = Color.Cyan,
        ) {}
    }

    /**
     * Roles are joined with ", ", so ["a", "b"] shows "a, b" and an empty list shows an empty
     * value. Each param adds three rows and a 16dp gap, and an empty params list leaves only the
     * roles row.
     */
    @Composable
    fun remoteConfigSection(params: List<RemoteConfigValue>, roles: List<String>) {
        sectionHeader("Remote Config")
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            labelValueRow("User Roles", roles.joinToString(", "), "user_roles")
            Spacer(modifier = Modifier.padding(bottom = 16.dp))
            for (param in params) {
                // Every param reuses the same three base tags, so tests that look these up by tag
                // will match one node per param and must choose among them.
                labelValueRow("Key", param.key, "remote_config_params_key")
                labelValueRow("Raw value", param.rawValue, "remote_config_params_value")
                labelValueRow("User has roles", param.userHasRoles.toString(), "remote_config_params_roles")
                Spacer(modifier = Modifier.padding(bottom = 16.dp))
            }
        }
    }

    /**
     * Every header gets the same "section_header" tag, so headers are told apart in tests by their
     * text, not their tag.
     */
    @Composable
    fun sectionHeader(text: String) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, bottom = 8.dp),
            testTag = screenTestTag("section_header"),
            style = LocalTypography.current.labelStyle,
        )
    }

    /**
     * The profile button's only effect here is dispatching ActionClosed to the view model.
     */
    @Composable
    fun profileSection(processUiAction: (RecordScreenAction) -> Unit) {
        sectionHeader("User Profile")
        Button(
            text = "Profile \ud83d\udcdc",
            action = remember(processUiAction) { { processUiAction(RecordScreenAction.ActionClosed) } },
            testTag = screenTestTag("profile"),
        )
    }
}
