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
import com.dorsavia.android.ui.viewmodels.DebugScreenState
import com.dorsavia.android.ui.viewmodels.DebugScreenViewModel
import com.dorsavia.android.ui.viewmodels.PermissionRationale
import com.dorsavia.android.ui.viewmodels.RecordScreenAction
import com.dorsavia.android.ui.viewmodels.ViewEffect
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalDesignTheme
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.Button
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.checkbox.LoadingSwitch
import com.dorsavia.design.components.divider.Divider
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.FieldState
import com.dorsavia.design.components.text.PlaceholderTextField
import com.dorsavia.design.components.text.Text
import kotlinx.coroutines.flow.Flow

object DebugScreen : BaseStateScreen<DebugScreenState, RecordScreenAction, ViewEffect, DebugScreenViewModel>() {

    override val route: String = "debug"

    @Composable
    override fun Content(
        viewState: DebugScreenState,
        processUiAction: (RecordScreenAction) -> Unit,
        uiEffectFlow: Flow<ViewEffect>,
    ) {

        val context = LocalContext.current

        // The when over ViewEffect has no else branch, so every new effect type needs its own
        // toast text here before the code compiles.
        WatchEffectFlow(uiEffectFlow) {
            Toast.makeText(
                context,
                when (it) {
                    ViewEffect.BluetoothConnectionFailedEffect -> "Failed to connect to the Bluetooth device."
                    ViewEffect.TrainerConnectionFailedEffect -> "Failed to connect to the trainer device."
                },
                Toast.LENGTH_SHORT
            ).show()
        }

        // A dialog is composed only while a rationale is present. Both dismiss paths send
        // DismissDialog, and the view model is expected to clear the rationale so the dialog goes
        // away.
        viewState.permissionRationale?.let {
            // The confirm lambdas are not remembered because they capture the current rationale
            // and context. The dismiss lambdas depend only on processUiAction, so they can be kept
            // across recompositions.
            val dialogInfo = when (it) {
                is PermissionRationale.BluetoothPermissionRationale -> createDialogInfo(
                    title = R.string.rationale,
                    message = R.string.weNeedToTalkTo,
                    confirmButtonText = R.string.affirmative,
                    confirmButtonAction = {
                        processUiAction(RecordScreenAction.RequestPermission(context, it))
                    },
                    dismissButtonText = R.string.negativeGhostRider,
                    dismissButtonAction = remember(processUiAction) {
                        { processUiAction(RecordScreenAction.DismissDialog) }
                    },
                    actionInvoker = remember(processUiAction) {
                        { processUiAction(RecordScreenAction.DismissDialog) }
                    },
                )

                is PermissionRationale.LocationPermissionRationale -> createDialogInfo(
                    title = R.string.rationale,
                    message = R.string.weNeedYourLocationIt,
                    confirmButtonText = R.string.iTrustYouCompletely,
                    confirmButtonAction = {
                        processUiAction(RecordScreenAction.RequestPermission(context, it))
                    },
                    dismissButtonText = R.string.gonnaBeANoFrom,
                    dismissButtonAction = remember(processUiAction) {
                        { processUiAction(RecordScreenAction.DismissDialog) }
                    },
                    actionInvoker = remember(processUiAction) {
                        { processUiAction(RecordScreenAction.DismissDialog) }
                    },
                )

                // In this state, and in PermissionDenied below, the confirm button opens system
                // settings instead of requesting the permission again.
                PermissionRationale.NoRationale -> createDialogInfo(
                    title = R.string.permanentlyDenied,
                    message = R.string.allowBluetoothPermissionInSystem,
                    confirmButtonText = R.string.systemSettings,
                    confirmButtonAction = {
                        processUiAction(RecordScreenAction.OpenSystemSettings(context))
                    },
                    dismissButtonText = R.string.thumbsDownEmoji,
                    dismissButtonAction = remember(processUiAction) {
                        { processUiAction(RecordScreenAction.DismissDialog) }
                    },
                    actionInvoker = remember(processUiAction) {
                        { processUiAction(RecordScreenAction.DismissDialog) }
                    },
                )

                PermissionRationale.PermissionDenied -> createDialogInfo(
                    title = R.string.turnOnPreciseLocationAccess,
                    message = R.string.turnOnPreciseLocationTo,
                    confirmButtonText = R.string.settings,
                    confirmButtonAction = {
                        processUiAction(RecordScreenAction.OpenSystemSettings(context))
                    },
                    dismissButtonText = R.string.close,
                    dismissButtonAction = remember(processUiAction) {
                        { processUiAction(RecordScreenAction.DismissDialog) }
                    },
                    actionInvoker = remember(processUiAction) {
                        { processUiAction(RecordScreenAction.DismissDialog) }
                    },
                )
            }
            ShowDialog(dialogInfo = dialogInfo)
        }

        Scaffold(topBar = {}) { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
            ) {
                // The sections appear top to bottom in this order, each separated by a padded
                // divider, and the column scrolls as a whole.
                forcedUpgrade()
                sectionDivider()
                profileSection(processUiAction)
                sectionDivider()
                remoteConfigSection(viewState.remoteConfigParams, viewState.userRoles)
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

    @Composable
    fun crashControls(processUiAction: (RecordScreenAction) -> Unit) {
        // Each button sends a single action that is remembered per processUiAction, and the
        // handler is expected to crash the app, hang it, or exhaust memory.
        sectionHeader("Crashing")
        Button(
            text = "Force Crash \ud83d\ude35",
            action = remember(processUiAction) { { processUiAction(RecordScreenAction.ForceAppCrash) } },
            testTag = screenTestTag("force_crash"),
        )
        Button(
            text = "Force Android ANR \u2620\ufe0f",
            action = remember(processUiAction) { { processUiAction(RecordScreenAction.ForceAppAnr) } },
            testTag = screenTestTag("force_anr"),
        )
        Button(
            text = "Force Out Of Memory \ud83d\udc80",
            action = remember(processUiAction) { { processUiAction(RecordScreenAction.ForceAppOom) } },
            testTag = screenTestTag("force_oom"),
        )
    }

    @Composable
    fun dependencyInfo() {
        sectionHeader("Dependencies")
        // These are fixed strings shown as text and are not read from the build.
        Text(text = "Core/Design: 6.8.1", testTag = "core_version")
        Text(text = "RideRecorder: 4.8.1", testTag = "rrsdk_version")
        Text(text = "TurboConnect: 1.4.2", testTag = "tcsdk_version")
        Text(text = "Zone5: 2.1.1", testTag = "z5_version")
    }

    @Composable
    fun sectionDivider() {
        // The top padding separates each section from the one above it.
        Divider(modifier = Modifier.padding(top = 16.dp))
    }

    @Composable
    fun forcedUpgrade() {
        // This section reads its action callback and state from composition locals rather than
        // parameters, so it only works under a provider that supplies both.
        val processUiAction = localProcessUiAction.current
        val viewState = localViewState.current
        // A null forcedUpgradeVersion means no forced upgrade is set. That single flag drives the
        // field state and which of Set or Clear is enabled.
        val isUnset = viewState.forcedUpgradeVersion == null
        // The text field is only editable while no forced upgrade version is set
        val fieldState = remember(isUnset) {
            mutableStateOf(if (isUnset) FieldState.Enabled else FieldState.Disabled)
        }
        // Keyed on the stored version, so the typed text is reset to the stored value whenever
        // that value changes, for example to "" after Clear.
        val versionText = remember(viewState.forcedUpgradeVersion) {
            mutableStateOf(viewState.forcedUpgradeVersion?.toString() ?: "")
        }
        sectionHeader("Forced Upgrade")
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PlaceholderTextField(
                placeholder = "48035",
                onValueChange = {},
                modifier = Modifier.weight(2f),
                testTag = "forced_upgrade_text_field",
                textState = versionText,
                fieldState = fieldState,
            )
            Button(
                text = "Set",
                action = remember(versionText, processUiAction) {
                    { processUiAction(RecordScreenAction.ForceUpdateApp(versionCode = versionText.value.toIntOrNull())) }
                },
                modifier = Modifier.weight(1f),
                testTag = "forced_upgrade_set_button",
                enabled = isUnset,
            )
            Button(
                text = "Clear",
                action = remember(processUiAction) {
                    { processUiAction(RecordScreenAction.ForceUpdateApp(versionCode = null)) }
                },
                modifier = Modifier.weight(1f),
                testTag = "forced_upgrade_set_button",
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
            LoadingSwitch(
                checked = viewState.isCriticalTask,
                onCheckedChange = {
                    processUiAction(RecordScreenAction.SetCriticalTaskFlag(it, viewState.isDndTask))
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
            LoadingSwitch(
                checked = viewState.isDndTask,
                onCheckedChange = {
                    processUiAction(RecordScreenAction.SetCriticalTaskSecondFlag(it, viewState.isCriticalTask))
                },
                testTag = "dnd_task_toggle",
            )
        }
    }

    @Composable
    fun labelValueRow(label: String, value: String, testTag: String) {
        Row {
            // The label and value get the tag with "_label" and "_value" appended, both passed
            // through screenTestTag.
            Text(
                text = label + ": ",
                testTag = screenTestTag(testTag + "_label"),
                style = LocalDesignTheme.current.emphasisTextStyle,
            )
            Text(text = value, testTag = screenTestTag(testTag + "_value"))
        }
    }

    @Composable
    fun loggingSection(viewState: DebugScreenState, processUiAction: (RecordScreenAction) -> Unit) {
        val context = LocalContext.current
        sectionHeader("Logging")
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = "Collect Debug Logs", testTag = screenTestTag("collect_logs"))
            Switch(
                checked = viewState.collectDebugLogs,
                onCheckedChange = remember(processUiAction) {
                    { enabled -> processUiAction(RecordScreenAction.CollectDebugLogs(enabled)) }
                },
            )
        }
        // This action captures the current context, so it is rebuilt on each composition instead
        // of being remembered on processUiAction alone.
        Button(
            text = "Dump .TXT Logs \ud83d\udca9 \ud83e\udeb5",
            action = { processUiAction(RecordScreenAction.DumpTxtLogs(context)) },
            modifier = Modifier,
            testTag = screenTestTag("dump_txt_logs"),
            buttonStyle = ButtonStyle.Secondary,
            isLoading = viewState.isDumpingTxtLogs,
        )
        Button(
            text = "Dump .JSON Logs \ud83d\udca9 \ud83e\udeb5",
            action = { processUiAction(RecordScreenAction.DumpJsonLogs(context)) },
            modifier = Modifier,
            testTag = screenTestTag("dump_json_logs"),
            buttonStyle = ButtonStyle.Secondary,
            isLoading = viewState.isDumpingJsonLogs,
        )
        Button(
            text = "Upload remote logs",
            action = remember(processUiAction) { { processUiAction(RecordScreenAction.UploadRemoteLogs) } },
            modifier = Modifier,
            testTag = screenTestTag("upload_remote_logs"),
            buttonStyle = ButtonStyle.Secondary,
            isLoading = viewState.isUploadingRemoteLogs,
        )
        // Like the dump buttons, this captures the context. Its test tag is not passed through
        // screenTestTag, unlike the other buttons in this section.
        Button(
            text = "Export last fit file",
            action = { processUiAction(RecordScreenAction.ExportLastFitFile(context = context)) },
            modifier = Modifier,
            testTag = "export_last_fit_file",
            buttonStyle = ButtonStyle.Secondary,
            isLoading = viewState.isExportingFitFile,
        )
    }

    @Composable
    fun infoCards(processUiAction: (RecordScreenAction) -> Unit) {
        // The three card buttons and delete each send one parameterless action.
        sectionHeader("Multiple Info Cards")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(
                text = "Card 1",
                action = remember(processUiAction) { { processUiAction(RecordScreenAction.InjectDebugCard1) } },
                testTag = screenTestTag("card_1"),
            )
            Button(
                text = "Card 2",
                action = remember(processUiAction) { { processUiAction(RecordScreenAction.InjectDebugCard2) } },
                testTag = screenTestTag("card_2"),
            )
            Button(
                text = "Card 3",
                action = remember(processUiAction) { { processUiAction(RecordScreenAction.InjectDebugCard3) } },
                testTag = screenTestTag("card_3"),
            )
        }
        Button(
            text = "Delete cards",
            action = remember(processUiAction) { { processUiAction(RecordScreenAction.DeleteDebugCards) } },
            testTag = screenTestTag("delete_cards"),
        )
    }

    @Composable
    fun permissionButtons(processUiAction: (RecordScreenAction) -> Unit) {
        val context = LocalContext.current
        sectionHeader("Permissions")
        // The flag sent is true when fine location is not yet granted and false when it is, so the
        // handler can tell a request apart from an already-granted state.
        Button(
            text = "Location \ud83d\udccd",
            action = {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    processUiAction(RecordScreenAction.DebugLocationPermissionRequest(false))
                } else {
                    processUiAction(RecordScreenAction.DebugLocationPermissionRequest(true))
                }
            },
            testTag = screenTestTag("location_permissions"),
        )
        // The same rule applies to BLUETOOTH_CONNECT: true means not granted.
        Button(
            text = "Bluetooth \ud83d\udd35 \ud83e\uddb7",
            action = {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    processUiAction(RecordScreenAction.DebugBluetoothPermissionRequest(false))
                } else {
                    processUiAction(RecordScreenAction.DebugBluetoothPermissionRequest(true))
                }
            },
            testTag = screenTestTag("ble_permissions"),
        )
    }

    @Composable
    fun gradientBox() {
        // The gradient is drawn as a background behind a cyan surface that has no content.
        Surface(
            modifier = Modifier.background(
                Brush.horizontalGradient(
                    listOf(Color.White, Color.Blue, Color.Red, Color.Green, Color.Yellow)
                )
            ),
            color = Color.Cyan,
        ) {}
    }

    @Composable
    fun remoteConfigSection(params: List<RemoteConfigValue>, roles: List<String>) {
        sectionHeader("Remote Config")
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            // An empty role list shows as an empty value after the label.
            labelValueRow("User Roles", roles.joinToString(", "), "user_roles")
            Spacer(modifier = Modifier.padding(bottom = 16.dp))
            // Every parameter reuses the same three test tags, so tests that target one entry must
            // pick it by position. An empty list shows only the roles row.
            for (param in params) {
                labelValueRow("Key", param.key, "remote_config_params_key")
                labelValueRow("Raw value", param.rawValue, "remote_config_params_value")
                labelValueRow("User has roles", param.userHasRoles.toString(), "remote_config_params_roles")
                Spacer(modifier = Modifier.padding(bottom = 16.dp))
            }
        }
    }

    @Composable
    fun sectionHeader(text: String) {
        // Every header shares the same test tag, so tests must tell headers apart by their text.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, bottom = 8.dp),
            testTag = screenTestTag("section_header"),
            style = LocalDesignTheme.current.labelTextStyle,
        )
    }

    @Composable
    fun profileSection(processUiAction: (RecordScreenAction) -> Unit) {
        sectionHeader("User Profile")
        Button(
            text = "Profile \ud83d\udcdc",
            action = remember(processUiAction) { { processUiAction(RecordScreenAction.RefreshUserProfile) } },
            testTag = screenTestTag("profile"),
        )
    }
}
