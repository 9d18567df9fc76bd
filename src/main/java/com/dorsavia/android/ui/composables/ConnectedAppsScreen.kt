/*
 * Renders the connected-apps settings screen, which lists the ride import sources (Wahoo, Garmin)
 * and the export target (Strava) with each one's connection state, and turns taps into actions
 * sent through processUiAction. Screen resolves every snackbar string up front and maps each
 * one-off event from uiEffectFlow to one of those texts. It then lays out two sections of rows
 * built by importSourceItem, and overlays a dialog whenever viewState.dialogState is non-null.
 * importSourceItem picks each row's trailing content and click behaviour from its
 * ThirdPartyViewState. The private ImportSource enum, reached through importSource(), supplies
 * each provider's title string and icon.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.AccountAction
import com.dorsavia.android.ui.viewmodels.ConnectedAppsState
import com.dorsavia.android.ui.viewmodels.ConnectedAppsViewModel
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionAction
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionEvent
import com.dorsavia.android.ui.viewmodels.ThirdPartyViewState
import common.rememberCallToAction as callToActionResource
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.list.ListContainer
import com.dorsavia.design.components.list.ListItem
import com.dorsavia.design.components.list.ListItemRenderer
import com.dorsavia.design.components.list.StyledListGroupIcon
import com.dorsavia.design.components.list.StyledListGroupItemHolder
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import androidx.activity.compose.BackHandler
import kotlinx.coroutines.flow.SharedFlow

/**
 * A single object whose type parameters bind the base screen to this state, action, event and view
 * model set.
 */
object ConnectedAppsScreen :
    BaseStateScreen<ConnectedAppsState, ThirdPartyConnectionAction, ThirdPartyConnectionEvent, ConnectedAppsViewModel>() {
    override fun screenName() = "connected_apps"

    /**
     * Every test tag on this screen goes through screenNameWithSuffix. Suffixes such as "loading"
     * or "enabled" are the same for every row in that state, so those tags do not tell providers
     * apart.
     */
    private fun testTag(suffix: String) = screenNameWithSuffix(suffix)

    @Composable
    override fun Screen(
        viewState: ConnectedAppsState,
        processUiAction: (ThirdPartyConnectionAction) -> Unit,
        uiEffectFlow: SharedFlow<ThirdPartyConnectionEvent>
    ) {
        // Remembered so the same host survives recomposition. The effect handler queues messages
        // into this instance, and StyledSnackbarHost below displays them.
        val snackbarHostState = remember { SnackbarHostState() }

        // All snackbar texts are resolved here, in the composable body, so the effect handler only
        // has to pick a ready string.
        val noInternetConnection = stringResource(R.string.noInternetConnection)
        val networkConnectionFailed = stringResource(R.string.networkConnectionFailed)
        val stravaString = stringResource(R.string.strava)
        val wahooElement = stringResource(R.string.wahooElemnt)
        val garminString = stringResource(R.string.garminConnect)
        // The provider name fills the placeholder of the shared template, so each provider gets
        // its own connected, failed-to-connect and failed-to-disconnect message from three
        // resources.
        val stravaIsConnected =
            stringResource(R.string.isConnected, stravaString)
        val wahooElementIsConnected =
            stringResource(R.string.isConnected, wahooElement)
        val garminIsConnected =
            stringResource(R.string.isConnected, garminString)
        val stravaDidFailToConnect =
            stringResource(R.string.failedToConnect, stravaString)
        val wahooDidFailToConnect =
            stringResource(R.string.failedToConnect, wahooElement)
        val garminDidFailToConnect =
            stringResource(R.string.failedToConnect, garminString)
        val stravaDidFailToDisconnect =
            stringResource(R.string.failedToDisconnect, stravaString)
        val wahooDidFailToDisconnect =
            stringResource(R.string.failedToDisconnect, wahooElement)
        val garminDidFailToDisconnect =
            stringResource(R.string.failedToDisconnect, garminString)

        // The system back sends Acknowledge too, as the top bar's back does.
        BackHandler {processUiAction(ThirdPartyConnectionAction.Acknowledge)}

        // Each one-off UI effect is shown as a snackbar message
        com.dorsavia.core.arch.composables.WatchEffectFlow(uiEffectFlow) { exYieldingUiEffect -> val scope = this
            // The with block lets the branches read thirdPartyConnection straight from the event,
            // and scope keeps the effect's receiver so showSnackbar can launch from it.
            with(exYieldingUiEffect) {
                when (this) {
                    // The Dismissed event is reported with the no-internet text.
                    ThirdPartyConnectionEvent.Dismissed -> showSnackbar(scope,
                        snackbarHostState,
                        noInternetConnection
                    )

                    is ThirdPartyConnectionEvent.ThirdPartyConnectionSuccessful -> {
                        // This when is used as a value, so it must cover every
                        // ThirdPartyConnection. Adding a provider forces new branches here, in the
                        // two mappings below, and in importSource().
                        val thirdPartyConnectionText = when (thirdPartyConnection) {
                            ThirdPartyConnection.StravaExport -> stravaIsConnected
                            ThirdPartyConnection.WahooElemntImport -> wahooElementIsConnected
                            ThirdPartyConnection.GarminImport -> garminIsConnected
                        }
                        showSnackbar(scope, snackbarHostState, thirdPartyConnectionText)
                    }

                    is ThirdPartyConnectionEvent.ThirdPartyFailedToConnect -> {
                        val thirdPartyConnectionText = when (thirdPartyConnection) {
                            ThirdPartyConnection.StravaExport -> stravaDidFailToConnect
                            ThirdPartyConnection.WahooElemntImport -> wahooDidFailToConnect
                            ThirdPartyConnection.GarminImport -> garminDidFailToConnect
                        }
                        showSnackbar(scope, snackbarHostState, thirdPartyConnectionText)
                    }

                    // The Idle event is reported with the network-failure text.
                    ThirdPartyConnectionEvent.Idle -> showSnackbar(scope,
                        snackbarHostState,
                        networkConnectionFailed
                    )

                    is ThirdPartyConnectionEvent.FailedToDisconnect -> {
                        val thirdPartyConnectionText = when (thirdPartyConnection) {
                            ThirdPartyConnection.StravaExport -> stravaDidFailToDisconnect
                            ThirdPartyConnection.WahooElemntImport -> wahooDidFailToDisconnect
                            ThirdPartyConnection.GarminImport -> garminDidFailToDisconnect
                        }
                        showSnackbar(scope, snackbarHostState, thirdPartyConnectionText)
                    }
                }
            }
        }

        // The top bar's back icon sends the same Acknowledge action as the system back handler
        // above.
        Scaffold(
            topBar = {
                val backButton = TopBarItem.Icon(
                    iconId = R.drawable.ic_left_arrow,
                    contentDescription = R.string.back,
                    testTag = testTag("top_bar_back_button"),
                    onClick = { processUiAction(ThirdPartyConnectionAction.Acknowledge) }
                )
                TopAppBar(
                    testTag = testTag("top_bar"),
                    titleId = R.string.connectedApps,
                    navigationIcon = backButton
                )
            },
            content = {
                val scrollState = rememberScrollState()
                Box(modifier = Modifier.fillMaxSize()) {
                    // The column is top-centred and scrolls vertically. It has no bottom padding,
                    // so the last group can sit under the snackbar when one is showing.
                    Column(
                        modifier = Modifier
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                            .align(Alignment.TopCenter)
                            .verticalScroll(scrollState)
                    ) {
                        // Import section: a title, then a hint in the variant colour, then one
                        // list group per import source.
                        Text(
                            text = stringResource(R.string.importRides),
                            testTag = testTag("import_rides"),
                            style = LocalTypography.current.sectionTitle
                        )
                        Text(
                            text = stringResource(R.string.automaticallyImportYourRideData),
                            modifier = Modifier.padding(top = 4.dp),
                            testTag = testTag("auto_import_rides"),
                            color = LocalColors.current.onSurfaceVariant
                        )
                        // Each ListItem call renders its own group, so Wahoo and Garmin appear as
                        // two separate single-row groups inside one container.
                        ListContainer(modifier = Modifier.padding(top = 16.dp)) {
                            ListItem(
                                importSourceItem(
                                    ThirdPartyConnection.WahooElemntImport,
                                    viewState.wahooConnectionState,
                                    processUiAction
                                )
                            )
                            ListItem(
                                importSourceItem(
                                    ThirdPartyConnection.GarminImport,
                                    viewState.garminConnectionState,
                                    processUiAction
                                )
                            )
                        }
                        // The 32 dp top padding separates the export section from the import list
                        // above.
                        Text(
                            text = stringResource(R.string.exportRides),
                            modifier = Modifier.padding(top = 32.dp),
                            testTag = testTag("export_rides"),
                            style = LocalTypography.current.sectionTitle
                        )
                        Text(
                            text = stringResource(R.string.automaticallyShareRideDataTo),
                            modifier = Modifier.padding(top = 4.dp),
                            testTag = testTag("auto_export_rides"),
                            color = LocalColors.current.onSurfaceVariant
                        )
                        // The export section reuses importSourceItem for Strava, so its row
                        // behaves exactly like an import row for each state.
                        ListContainer(modifier = Modifier.padding(top = 16.dp)) {
                            ListItem(
                                importSourceItem(
                                    ThirdPartyConnection.StravaExport,
                                    viewState.stravaConnectionState,
                                    processUiAction
                                )
                            )
                        }
                    }
                    // Drawn after the column inside the Box, so the snackbar overlays the list at
                    // the bottom edge.
                    StyledSnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
                }
            }
        )

        // The dialog is shown for as long as the state carries dialogState. Its buttons only send
        // actions, so it closes only when a new state arrives without it.
        viewState.dialogState?.let {
            val dialogInfo = when (it) {
                // A generic error dialog. Its confirm button and a dismiss request outside it both
                // send Dismiss.
                AccountAction.EmptyAccountAction -> createDialogInfo(
                    title = R.string.wereOffCourse,
                    body = R.string.somethingWentWrongItsNot,
                    confirmButtonText = R.string.gotIt,
                    onConfirmButtonAction = { processUiAction(ThirdPartyConnectionAction.Dismiss) },
                    onDismissRequestAction = { processUiAction(ThirdPartyConnectionAction.Dismiss) },
                )

                is AccountAction.DisconnectAccount -> {
                    // Both call-to-action values are resolved in the composable scope, because the
                    // button lambdas run outside composition. Each one travels with the action it
                    // belongs to.
                    val disconnectCta = callToActionResource(R.string.disconnect)
                    val cancelCta = callToActionResource(R.string.cancel)
                    // Here it is the smart-cast DisconnectAccount, so every lambda targets the
                    // provider that asked to disconnect. Both the Cancel button and a dismiss
                    // request send DisconnectCancel, so tapping outside counts as cancelling.
                    createDialogInfo(
                        title = R.string.disconnectAccount,
                        body = R.string.doYouWantToDisconnect,
                        confirmButtonText = R.string.disconnect,
                        onConfirmButtonAction = {
                            processUiAction(
                                ThirdPartyConnectionAction.DisconnectConfirm(
                                    thirdPartyConnection = it.thirdPartyConnection,
                                    cta = disconnectCta
                                )
                            )
                        },
                        dismissButtonText = R.string.cancel,
                        onDismissAction = {
                            processUiAction(
                                ThirdPartyConnectionAction.DisconnectCancel(
                                    thirdPartyConnection = it.thirdPartyConnection,
                                    cta = cancelCta
                                )
                            )
                        },
                        onDismissRequestAction = {
                            processUiAction(
                                ThirdPartyConnectionAction.DisconnectCancel(
                                    thirdPartyConnection = it.thirdPartyConnection,
                                    cta = cancelCta
                                )
                            )
                        },
                    )
                }
            }
            // Shown on every recomposition while dialogState stays non-null, using the info chosen
            // above.
            ShowDialog(dialogInfo = dialogInfo)
        }
    }

    /** One provider's row, as its own list group. */
    @Composable
    private fun ListItemRenderer.ListItem(item: StyledListGroupItemHolder) =
        render(testTag = testTag("list_${item.titleId}"), listItems = listOf(item))

    /**
     * Builds one provider row from its connection and view state. The icon and title come from
     * ImportSource, and the trailing item and click handler depend on the state.
     */
    @Composable
    private fun importSourceItem(
        source: ThirdPartyConnection,
        viewState: ThirdPartyViewState,
        processUiAction: (ThirdPartyConnectionAction) -> Unit
    ): StyledListGroupItemHolder {
        // Read now because LocalContext is only available during composition; the Disabled row's
        // click lambda captures it to start the connection.
        val context = LocalContext.current

        val importSource = source.importSource()
        // Keyed on the provider's title resource, so each provider's StartConnection action
        // carries its own call to action.
        val callToAction = callToActionResource(importSource.titleId)

        // A tint of Color.Unspecified leaves the provider logo in its own colours. The content
        // description wraps the provider name in the icon template.
        return StyledListGroupItemHolder(
            listGroupIcon = StyledListGroupIcon(
                id = importSource.iconId,
                contentDescription = stringResource(R.string.icon, stringResource(importSource.titleId)),
                tint = Color.Unspecified
            ),
            titleId = importSource.titleId,
            holderContent = when (viewState) {
                // While loading, the row shows a spinner and has no click handler, so repeated
                // taps send nothing.
                ThirdPartyViewState.Loading ->
                    ListItem.GenericItem(
                        testTag = testTag("loading"),
                        content = { _, _, _, _, _ -> CircularProgressIndicator() }
                    )
                // A connected provider shows a check mark. Tapping it sends Disconnect, which
                // leads to the confirmation dialog rendered from dialogState rather than
                // disconnecting straight away.
                ThirdPartyViewState.Enabled ->
                    ListItem.GenericItem(
                        testTag = testTag("enabled"),
                        content = { _, _, _, _, _ -> Icon(imageVector = Icons.Filled.Check, contentDescription = null) },
                        onClick = { _, _, _ -> processUiAction(ThirdPartyConnectionAction.Disconnect(source)) }
                    )
                // A provider that is not connected shows a chevron. Tapping it sends
                // StartConnection with the captured context and the call to action resolved above.
                ThirdPartyViewState.Disabled ->
                    ListItem.IconItem(
                        contentDescriptionId = R.string.rightChevron,
                        testTag = testTag("disabled"),
                        onClick = { _, _, _ ->
                            processUiAction(ThirdPartyConnectionAction.StartConnection(source, context, callToAction))
                        }
                    )
            }
        )
    }

    /**
     * A one-to-one mapping from the view-model enum to this screen's resource pairing. For
     * example, GarminImport maps to the garminConnect title and the ic_garmin icon.
     */
    private fun ThirdPartyConnection.importSource() = when (this) {
        ThirdPartyConnection.StravaExport -> ImportSource.StravaExport
        ThirdPartyConnection.WahooElemntImport -> ImportSource.WahooElemntImport
        ThirdPartyConnection.GarminImport -> ImportSource.GarminImport
    }

    /**
     * Pairs each provider's title string with its logo drawable. titleId also names the list
     * group's test tag and keys the call to action, so two entries sharing a title would collide.
     */
    private enum class ImportSource(val titleId: Int, val iconId: Int) {
        StravaExport(R.string.strava, R.drawable.ic_strava),
        WahooElemntImport(R.string.wahooElemnt, R.drawable.ic_wahoo),
        GarminImport(R.string.garminConnect, R.drawable.ic_garmin),
    }
}
