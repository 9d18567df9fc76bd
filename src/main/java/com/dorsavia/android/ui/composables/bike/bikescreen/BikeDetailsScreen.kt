/*
 * Builds the bike details screen from a view state and reports every user input as a
 * BikePageAction2 through processUiAction. Screen also turns one-off effects from the view model
 * into toasts or a browser launch. With no bike it shows an invitation to add one. Otherwise
 * BikeScreenContent composes any pending dialog or permission prompt, a scrolling column (image,
 * header, info cards, options menu), a top bar and a bottom action bar. The column's scroll offset
 * becomes one Transition<Float> measured in percent of screen height, and that transition drives
 * the image's shrink and fade and the top bar's fades together.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import com.dorsavia.design.components.list.ListContainer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import android.content.Intent
import android.widget.Toast
import app.bike.BatteryStateOfCharge
import app.bike.Resource as DataState
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dorsavia.android.R
import com.dorsavia.android.repositories.CardType
import com.dorsavia.android.repositories.HomeCard
import com.dorsavia.design.components.card.StyledCardList
import com.dorsavia.android.ui.composables.LocationPermissionDialog
import com.dorsavia.android.ui.composables.shared.BikeConnectionStateRow
import com.dorsavia.android.ui.composables.shared.BikeMenu as showBikeActions
import com.dorsavia.android.ui.composables.shared.RenameBikeDialog
import com.dorsavia.android.ui.utils.rememberToast
import com.dorsavia.android.ui.utils.scrollFraction
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsEffect
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsViewState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDialogState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeScreenOptions
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeScreenShortcut
import com.dorsavia.bikes.database.Bike
import com.dorsavia.core.android.PermissionManager
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.dialog.AlertDialog
import com.dorsavia.design.components.icon.IconButton
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.image.Image
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import common.rememberCallToAction
import kotlinx.coroutines.flow.SharedFlow
import com.dorsavia.android.utils.startActivityOrToast
import app.navigation.Screen

/**
 * Singleton screen built on BaseStateScreen, whose four type arguments bind the view state,
 * action, effect and view model types that Screen and its helpers work with.
 */
object BikeDetailsScreen :
    BaseStateScreen<BikeDetailsViewState, BikePageAction2, BikeDetailsEffect, BikeDetailsViewModel>() {

    /**
     * screenName() returns this constant, so renaming it also changes the name every
     * screenNameWithSuffix-based test tag is built from.
     */
    const val ROUTE = "bike_details"
    override fun screenName() = ROUTE

    /**
     * Every string test tag in this object goes through this helper, including the badge tag
     * wrapped in Modifier.testTag, so all tags stay tied to screenName().
     */
    private fun testTag(suffix: String) = screenNameWithSuffix(suffix)

    /**
     * Entry point called by BaseStateScreen with the current state, the action sink and the effect
     * stream; effects are handled here, and drawing is handed to EmptyState or BikeScreenContent
     * depending on whether a bike is present.
     */
    @Composable
    override fun Screen(
        viewState: BikeDetailsViewState,
        processUiAction: (BikePageAction2) -> Unit,
        uiEffectFlow: SharedFlow<BikeDetailsEffect>
    ) {
        // Strings are resolved here during composition so the effect handler only works with plain
        // strings: the disconnect title prefixes a disconnect reason, this body stands in when a
        // connection failure has no reason, and the battery title stands in when a charge read
        // failure has none.
        val disconnectReportTitle = stringResource(R.string.disconnectReason)
        val disconnectReportBody = stringResource(R.string.bikeCantBeConnectedIts)
        val batteryStateReportTitle = stringResource(R.string.failedToReadBatteryState)
        // Used both to show the toasts and to start the ACTION_VIEW intent through
        // startActivityOrToast.
        val context = LocalContext.current
        // A failed connect, a disconnect's reason and a failed battery read are toasts; a link
        // opens in the browser.
        WatchEffectFlow(uiEffectFlow) { effect ->
            when (effect) {
                is BikeDetailsEffect.ShowDisconnectReasonToast -> Toast.makeText(context, "$disconnectReportTitle: ${effect.reason}", Toast.LENGTH_LONG).show()
                is BikeDetailsEffect.OpenExternalBrowser -> context.startActivityOrToast(Intent(Intent.ACTION_VIEW, effect.uri))
                is BikeDetailsEffect.ShowConnectionFailedToast -> Toast.makeText(context, effect.reason ?: disconnectReportBody, Toast.LENGTH_LONG).show()
                is BikeDetailsEffect.HideConnectionError -> {}
                is BikeDetailsEffect.StateOfChargeReadFailure -> Toast.makeText(context, effect.reason ?: batteryStateReportTitle, Toast.LENGTH_LONG).show()
            }
        }

        // Keyed on viewState, so a new view state object replaces the holder and its value;
        // nothing here writes to it, so currentState below always equals the latest viewState.
        val state = remember(viewState) { mutableStateOf(viewState) }
        Scaffold { _ ->
            val currentState = state.value
            // The bike alone decides which of the two layouts is drawn; the rest of the state is
            // only read when it is present.
            val bike = currentState.bike
            // A null bike means there is nothing to detail, so the add-first-bike screen is shown
            // and every other state field is ignored.
            if (bike == null) {
                EmptyState(Modifier, processUiAction)
            } else {
                // Both shortcuts are rebuilt on every composition from their descriptors and
                // screenOptions, so their enabled flags follow isSecurityEnabled and isTuneEnabled
                // as soon as the options change.
                BikeScreenContent(
                    bike = bike,
                    infoCards = currentState.infoCards,
                    batteryState = currentState.stateOfCharge,
                    isDifferentBikeConnected = currentState.isDifferentBikeConnected,
                    bikeOptions = currentState.screenOptions,
                    leftShortcut = createShortcut(currentState.leftShortcut, currentState.screenOptions),
                    rightShortcut = createShortcut(currentState.rightShortcut, currentState.screenOptions),
                    dialogState = currentState.dialogState,
                    processUiAction = processUiAction,
                    permissionRequest = currentState.permissionState,
                    isConnected = currentState.isConnected,
                    isConnecting = currentState.isConnecting,
                    isBatteryCharging = currentState.batteryChargingMetric,
                    hasFirmwareUpdate = currentState.hasFirmwareUpdates,
                    releaseNotesUrl = currentState.releaseNotesUrl,
                )
            }
        }
    }

    /**
     * Composes the bike layout in this order: dialog, permission dialog, scrolling column, top
     * bar, bottom bar. All scroll-driven animation starts here from one scroll state.
     */
    @Composable
    private fun BikeScreenContent(
        bike: Bike,
        infoCards: List<HomeCard>,
        batteryState: DataState<BatteryStateOfCharge>?,
        isDifferentBikeConnected: Boolean,
        bikeOptions: BikeScreenOptions,
        leftShortcut: Shortcut,
        rightShortcut: Shortcut,
        dialogState: BikeDialogState?,
        processUiAction: (BikePageAction2) -> Unit,
        permissionRequest: PermissionManager.PermissionOutcome?,
        isConnected: Boolean,
        isConnecting: Boolean,
        isBatteryCharging: DataState<Boolean>?,
        hasFirmwareUpdate: Boolean = false,
        releaseNotesUrl: String?,
    ) {
        val configuration = LocalConfiguration.current
        // Owned here and attached to the column below; its pixel offset is the single input to
        // every scroll animation on the screen.
        val scrollState = rememberScrollState()
        // Pixels become dp so the percentage does not depend on density. Example: 300 px at
        // density 2 is 150 dp, and with a screenHeightDp of 800 the transition target is 150 / 800
        // * 100 = 18.75.
        val scrolled = with(LocalDensity.current) { scrollState.value.toDp() }
        // Scroll offset as a percentage of the screen height
        val scrollTransition = updateTransition(
            targetState = scrolled.value / configuration.screenHeightDp * 100f,
            label = stringResource(R.string.scrollTransition),
        )
        // Cleared when the rename dialog is dismissed or submitted, which drops focus from its
        // text field.
        val focusManager = LocalFocusManager.current
        val context = LocalContext.current
        // Read once and shared by the dialogs and the top bar title so both show the same name.
        val bikeName = bike.displayName

        // The view model opens a dialog by putting a BikeDialogState in the state and closes it by
        // setting it back to null.
        if (dialogState != null) {
            Dialogs(
                bike,
                bikeName,
                dialogState,
                processUiAction,
                dismissKeyboard = { focusManager.clearFocus() },
            )
        }

        // Shown while the state holds a permission outcome. On grant a toast appears and
        // ConnectPermissionsGranted carries the context, bike and call to action. On dismissal
        // DismissPermissionRequest is sent.
        if (permissionRequest != null) {
            // Both remember calls run only while a request is pending, because they sit inside
            // this branch.
            val connectBikeToast = rememberToast(R.string.connectBike)
            val cta = rememberCallToAction(R.string.connectBike)
            LocationPermissionDialog(
                context,
                permissionRequest,
                {
                    // The toast is shown before the action is dispatched, so it appears even if
                    // handling the action takes time.
                    connectBikeToast.show(context)
                    processUiAction(BikePageAction2.ConnectPermissionsGranted(context, bike, cta))
                },
                { processUiAction(BikePageAction2.DismissPermissionRequest) },
            )
        }

        // fillMaxSize plus verticalScroll lets content taller than the screen scroll, and that
        // scroll offset feeds scrollTransition.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxSize()
                .background(LocalColors.current.background)
        ) {
            // Receives the same scrollTransition as TopBar, so the image shrink and the top bar
            // fade track one scroll value.
            Content(
                bike,
                isConnected,
                isConnecting,
                batteryState,
                infoCards,
                scrollTransition,
                bikeOptions,
                leftShortcut,
                rightShortcut,
                processUiAction,
                isBatteryCharging,
                hasFirmwareUpdate,
                releaseNotesUrl,
            )
        }
        // Emitted after the column in the same Scaffold content.
        TopBar(
            bike,
            bikeName,
            isConnected,
            isConnecting,
            isDifferentBikeConnected,
            scrollTransition,
            processUiAction,
        )
        // The connect button, or once connected the two shortcuts around "record ride", at the bottom.
        BikeScreen(
            isConnected, isConnecting, leftShortcut.icon, leftShortcut.label, rightShortcut.icon, rightShortcut.label,
            leftShortcutAction = LeftShortcutClickAction(leftShortcut, processUiAction),
            rightShortcutAction = RightShortcutClickAction(rightShortcut, processUiAction),
            mainShortcutAction = RecordClickAction(processUiAction),
            connectToBikeAction = BikeActionLambda(context, bike, processUiAction),
        )
    }

    /**
     * Top bar whose background and title fade in as the page scrolls. It holds the bike list
     * button on the left and the bike's action menu on the right.
     */
    @Composable
    fun TopBar(
        bike: Bike,
        bikeName: String,
        isConnected: Boolean,
        isConnecting: Boolean,
        isDifferentBikeConnected: Boolean,
        scrollTransition: Transition<Float>,
        processUiAction: (BikePageAction2) -> Unit
    ) {
        // scrollFraction reads the scroll percentage against 5..17 for the background.
        val backgroundAlpha by scrollTransition.animateFloat(
            label = stringResource(R.string.topBarColorAlphaAnimation)
        ) { scrollFraction(it, 5..17) }
        // The title uses 20..22, a later and narrower band than the background's, so the title's
        // fade is tied to a deeper scroll than the background's.
        val titleAlpha by scrollTransition.animateFloat(
            label = stringResource(R.string.topBarTitleAlphaAnimation)
        ) { scrollFraction(it, 20..22) }
        // Only the alpha of the surface colour is animated; the hue stays the theme's surface
        // colour.
        val backgroundColor = LocalColors.current.surface.copy(alpha = backgroundAlpha)

        TopAppBar(
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = backgroundColor,
            elevation = 0.dp,
        ) {
            // Sends NavigateTo, the same action as the add-bike button on the empty screen, and
            // carries the different-bike badge.
            BikeListButton(
                isDifferentBikeConnected = isDifferentBikeConnected,
                processUiAction = processUiAction,
            )
            // Same bikeName the dialogs use, faded by titleAlpha rather than added or removed.
            Text(
                text = bikeName,
                modifier = Modifier.alpha(titleAlpha),
                testTag = testTag("top_bar_title"),
            )
            // In the app bar's row this weighted spacer takes the free width, pushing the action
            // menu to the far edge.
            Spacer(Modifier.weight(1f))
            // The bike's actions (the top bar's `showBikeActions`): rename, remove and, while
            // connected or connecting, disconnect (`BikeCtaActionLambda` with the disconnect call to action).
            val disconnectCta = rememberCallToAction(R.string.disconnect)
            // The three callbacks are passed by position in the order disconnect, delete, rename.
            // The disconnect lambda builds BikeCtaActionLambda at click time and calls its result
            // with disconnectCta.
            showBikeActions(
                isConnected,
                isConnecting,
                { BikeCtaActionLambda(processUiAction, bike)(disconnectCta) },
                { processUiAction(BikePageAction2.DeleteBikeClicked) },
                { processUiAction(BikePageAction2.RenameBikeClicked) },
            )
        }
    }

    /**
     * Bike name on one line with ellipsis, then, when showConnectionState is true, a 35 dp row
     * with the connection label on one side and the battery reading on the other.
     */
    @Composable
    private fun Header(
        name: String,
        isConnected: Boolean,
        showConnectionState: Boolean,
        connectionStateLabel: String,
        batteryState: DataState<BatteryStateOfCharge>?,
        isBatteryCharging: DataState<Boolean>?,
    ) {
        Text(
            text = name,
            modifier = Modifier.padding(top = 16.dp),
            testTag = testTag("bike_status_header"),
            style = LocalTypography.current.title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // Content passes !isConnecting here, so while connecting this row is hidden and the
        // loading indicator shows below the name.
        if (showConnectionState) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(35.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BikeConnectionStateRow(
                    connectionStateLabel,
                    isConnected,
                    false,
                )
                // The battery part appears only when both the charge and charging states are
                // non-null. It fades in and vanishes with no exit animation.
                AnimatedVisibility(
                    visible = batteryState != null && isBatteryCharging != null,
                    enter = fadeIn(),
                    exit = ExitTransition.None,
                ) {
                    BatteryIndicatorContent(
                        batteryState,
                        isBatteryCharging,
                        isConnected,
                    )
                }
            }
        }
    }

    /** The bike's battery charge, and whether it charges, while it is connected. */
    @Composable
    fun BatteryIndicatorContent(batteryState: DataState<BatteryStateOfCharge>?, isBatteryCharging: DataState<Boolean>?, isConnected: Boolean) {
        // Leaves without drawing when batteryState is null or valueOrNull gives no value, so a
        // loading or failed read shows nothing.
        val charge = batteryState?.valueOrNull()?.charge ?: return
        // Only a charging value of true adds the bolt; null, false or no value add nothing.
        val charging = if (isBatteryCharging?.valueOrNull() == true) " ⚡" else ""
        // Text is drawn only while connected. Example: charge 80 while charging gives the
        // bikeBattery string, then "80 %" and the bolt.
        if (isConnected) Text(text = "${stringResource(R.string.bikeBattery)} $charge %$charging", testTag = testTag("battery_text"))
    }

    /**
     * Large progress indicator in the primary colour, shown under the header while a connection is
     * in progress.
     */
    @Composable
    private fun LoadingIndicator(modifier: Modifier) {
        ProgressIndicator(
            progressIndicatorStyle = IndicatorSize.Large.INSTANCE,
            color = LocalColors.current.primary,
            modifier = modifier,
        )
    }

    /**
     * Screen for when the state has no bike: an illustration, two lines of text and a button that
     * sends NavigateTo.
     */
    @Composable
    private fun EmptyState(
        modifier: Modifier,
        processUiAction: (BikePageAction2) -> Unit
    ) {
        Box(
            modifier = modifier
                .background(LocalColors.current.background)
                .fillMaxSize(),
        ) {
            val bikeImageContentDescription = stringResource(R.string.bikePlaceholderImage)
            // The illustration fills the width and 80% of the height, pinned to the top so the
            // text and button below have room.
            Image(
                id = R.drawable.ic_no_bikes_background,
                contentDescription = bikeImageContentDescription,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.8f),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.FillWidth,
            )
            // Bottom arrangement pins the texts and button to the bottom edge, 40 dp above it and
            // 24 dp from each side, over the lower part of the illustration.
            Column(
                verticalArrangement = Arrangement.Bottom,
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .padding(bottom = 40.dp)
                    .fillMaxSize(),
            ) {
                val addFirstBike = stringResource(R.string.addYourFirstBike)
                Text(
                    text = addFirstBike,
                    modifier = Modifier.padding(bottom = 8.dp),
                    testTag = testTag("add_first_bike_text"),
                    style = LocalTypography.current.title,
                )
                val addBike = stringResource(R.string.addYourRegularBikeOr)
                Text(
                    text = addBike,
                    modifier = Modifier.padding(bottom = 32.dp),
                    testTag = testTag("connect_turbo_text"),
                    style = LocalTypography.current.body,
                )
                val context = LocalContext.current
                val addFirstBikeMsg = stringResource(R.string.addBike)
                // NavigateTo gets the context captured just above during composition, not inside
                // the click.
                TextButton(
                    label = addFirstBikeMsg,
                    onClick = { processUiAction(BikePageAction2.NavigateTo(context)) },
                    modifier = Modifier.fillMaxWidth(),
                    testTag = testTag("add_first_bike_button"),
                    style = ButtonStyle.FilledButtonStyle,
                )
            }
        }
    }

    /**
     * Icon button for going to the bike list. The optional content is drawn after the icon inside
     * the button, and the only caller here passes none.
     */
    @Composable
    private fun BikeListButton(
        isDifferentBikeConnected: Boolean = false,
        processUiAction: (BikePageAction2) -> Unit,
        content: @Composable () -> Unit = {}
    ) {
        val context = LocalContext.current
        // The icon goes through BikeConnectionContent so the badge wraps it only when a different
        // bike is connected.
        IconButton(
            onClick = { processUiAction(BikePageAction2.NavigateTo(context)) },
            testTag = testTag("bike_list_button"),
            content = { BikeConnectionContent(isDifferentBikeConnected) { TintedIcon(id = R.drawable.ic_bikes, contentDescription = stringResource(R.string.bikes), testTag = testTag("bike_list_icon")) }; content() }
        )
    }

    /** The bike list icon, with a badge while a bike other than this one is connected. */
    @Composable
    private fun BikeConnectionContent(isDifferentBikeConnected: Boolean, content: @Composable () -> Unit) {
        // content() runs in exactly one branch, so the icon is drawn once with or without the
        // badge.
        if (isDifferentBikeConnected) BadgedBox(badge = { Badge(Modifier.testTag(testTag("different_bike_badge"))) }) { content() } else content()
    }

    /**
     * Draws the dialog that dialogState selects and sends each dialog event as an action. Closing
     * the dialog is left to the view model, which must clear dialogState.
     */
    @Composable
    fun Dialogs(
        bike: Bike,
        bikeName: String,
        dialogState: BikeDialogState,
        processUiAction: (BikePageAction2) -> Unit,
        dismissKeyboard: () -> Unit
    ) {
        // RenameBikeDialogState shows the rename dialog. DeleteBikeDialogState shows the
        // remove-bike confirmation. Any other state shows nothing.
        when (dialogState) {
            is BikeDialogState.RenameBikeDialogState -> {
                // Starts from the current display name. Each edit is sent as
                // RenameBikeDialogOnValueChange, and validation errors return through
                // validationErrorState. Dismiss clears focus before its action, while submit sends
                // RenameBikeDialogConfirmed first.
                RenameBikeDialog(
                    name = bikeName,
                    validationError = dialogState.validationErrorState,
                    onDismiss = {
                        dismissKeyboard()
                        processUiAction(BikePageAction2.RenameBikeDialogDismissed)
                    },
                    onSubmit = { newName ->
                        processUiAction(BikePageAction2.RenameBikeDialogConfirmed(bike, newName))
                        dismissKeyboard()
                    },
                    onNameChange = { newValue: String ->
                        processUiAction(BikePageAction2.RenameBikeDialogOnValueChange(newValue))
                    }
                )
            }

            is BikeDialogState.DeleteBikeDialogState -> {
                // Confirm goes to ProcessBikeActionLambda for this bike; the cancel button and a
                // dismiss request both send DeleteBikeDialogDismissed, so the two ways out are
                // handled alike.
                AlertDialog(
                    title = stringResource(R.string.removeABike),
                    body = stringResource(R.string.areYouSureYouWould),
                    confirmButtonText = stringResource(R.string.remove),
                    onConfirmButtonClick = ProcessBikeActionLambda(processUiAction, bike),
                    dismissButtonText = stringResource(R.string.cancel),
                    onDismissButtonClick = { processUiAction(BikePageAction2.DeleteBikeDialogDismissed) },
                    onDismissRequest = { processUiAction(BikePageAction2.DeleteBikeDialogDismissed) },
                    testTag = testTag("remove_bike_dialog"),
                )
            }

            else -> {}
        }
    }

    /**
     * Scrolling body: the bike image, then a primary-coloured surface with 24 dp rounded top
     * corners holding the header, a loading indicator while connecting, the info cards and the
     * options menu.
     */
    @Composable
    fun Content(
        bike: Bike,
        isConnected: Boolean,
        isConnecting: Boolean,
        batteryState: DataState<BatteryStateOfCharge>?,
        infoCards: List<HomeCard>,
        scrollTransition: Transition<Float>,
        bikeOptions: BikeScreenOptions,
        leftShortcut: Shortcut,
        rightShortcut: Shortcut,
        processUiAction: (BikePageAction2) -> Unit,
        isBatteryCharging: DataState<Boolean>?,
        hasFirmwareUpdate: Boolean,
        releaseNotesUrl: String?,
    ) {
        BikeImage(
            photoUrl = bike.photoUrl,
            scrollTransition = scrollTransition,
        )
        Surface(
            shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            color = LocalColors.current.primary,
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The connection row is hidden while connecting and shows the bike's model as its
                // label.
                Header(
                    name = bike.displayName,
                    isConnected = isConnected,
                    showConnectionState = !isConnecting,
                    connectionStateLabel = bike.model.orEmpty(),
                    batteryState = batteryState,
                    isBatteryCharging = isBatteryCharging,
                )
                // The indicator is shown only while connecting, taking the place of the hidden
                // connection row.
                if (isConnecting) {
                    LoadingIndicator(Modifier.fillMaxWidth())
                }
                // Serial number and release notes URL are passed through to each card's mapping,
                // along with the action sink.
                InfoCards(bike.serialNumber, infoCards, releaseNotesUrl, processUiAction)
                // The bike's options (status, settings, tune, display, security, ownership, service, support).
                BikeMenu(bikeOptions, hasFirmwareUpdate, processUiAction) { items ->
                    ListContainer(Modifier.padding(16.dp)) { render(testTag = testTag("menu"), listItems = items) }
                }
            }
        }
    }

    /** The bike's info cards (registration, system lock, firmware update, ...) in a pager, between header and options. */
    @Composable
    private fun InfoCards(serialNumber: String, infoCards: List<HomeCard>, releaseNotesUrl: String?, processUiAction: (BikePageAction2) -> Unit) {
        // Each card is turned into a CardType key. The when has no else branch, so a new HomeCard
        // subtype fails to compile until a branch is added here.
        val cards = infoCards.map { card ->
            val cardKey = when (card) {
                is HomeCard.FirmwareUpdateAvailableCard -> CardType.FIRMWARE_UPDATE_CARD
                is HomeCard.FirmwareUpdateNeededCard -> CardType.FIRMWARE_UPDATE_NEEDED_CARD
                // RegistrationCard is matched by equality rather than by type check.
                HomeCard.RegistrationCard -> CardType.REGISTRATION_CARD
                is HomeCard.EnableSystemLockCard -> CardType.ENABLE_SYSTEM_LOCK_CARD
                is HomeCard.DebugCardOne -> CardType.DEBUG_CARD_ONE
                is HomeCard.DebugCardTwo -> CardType.DEBUG_CARD_TWO
                is HomeCard.DebugCardThree -> CardType.DEBUG_CARD_THREE
            }
            // Title and text are resolved from the card's resource ids during composition, which
            // works because map is inline and runs inside this composable.
            card.mapToCardInfo(stringResource(card.titleId), stringResource(card.textId), serialNumber, processUiAction, cardKey, releaseNotesUrl)
        }
        // Cards get 16 dp of side padding, matching the menu's padding.
        StyledCardList(Modifier.padding(horizontal = 16.dp), cards, testTag("details_card"))
    }

    /**
     * Bike photo whose size drops and alpha fades as the page scrolls. Full height is 30% of
     * screen height, and the drop is the scroll percentage of that height. Example: with 800 dp,
     * the full height is 240 dp; at 18.75% the drop is 45 dp, so the height is 195 dp and the
     * width is 800 - 45 = 755 dp, before padding.
     */
    @Composable
    fun BikeImage(
        photoUrl: String?,
        scrollTransition: Transition<Float>,
    ) {
        val screenHeightDp = LocalConfiguration.current.screenHeightDp
        // Starts from screenHeightDp and, remembered without a key, keeps that first value for the
        // life of this composable.
        val imageWidth = remember { mutableStateOf(screenHeightDp.dp) }
        // Full image height is 30% of the screen height
        val maxImageHeight = LocalConfiguration.current.screenHeightDp * 30f / 100f
        // The same dp amount is taken from both width and height.
        val sizeDecrease by scrollTransition.animateDp(
            label = stringResource(R.string.bikeImageSizeDecreaseAnimation)
        ) { (it * maxImageHeight / 100f).dp }
        // imageAlpha is scrollFraction of the percentage over 0..18, and the layer uses 1 minus
        // it.
        val imageAlpha by scrollTransition.animateFloat(
            label = stringResource(R.string.bikeImageColorAlphaAnimation)
        ) { scrollFraction(it, 0..18) }

        Box(modifier = Modifier.fillMaxWidth()) {
            // Placeholder, error and fallback share one drawable, so loading, a failed load and a
            // null photoUrl all look the same.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(photoUrl).build(),
                contentDescription = stringResource(R.string.bikeImage),
                placeholder = painterResource(R.drawable.ic_bike_placeholder),
                error = painterResource(R.drawable.ic_bike_placeholder),
                fallback = painterResource(R.drawable.ic_bike_placeholder),
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .width(imageWidth.value - sizeDecrease)
                    .height(maxImageHeight.dp - sizeDecrease)
                    .padding(start = 32.dp, top = 32.dp, end = 32.dp, bottom = 16.dp)
                    .graphicsLayer { alpha = 1f - imageAlpha },
            )
        }
    }

    /**
     * One bottom-bar shortcut: drawable and string resource ids, the Screen target and whether it
     * is enabled, for the click actions built in BikeScreenContent.
     */
    data class Shortcut(val icon: Int, val label: Int, val screen: Screen, val isEnabled: Boolean)

    /**
     * Maps a shortcut descriptor to a Shortcut. The lock shortcut's icon is ic_unlocked when the
     * lock is enabled and unlocked, ic_lock when enabled and locked, and ic_lock_not_enabled when
     * the lock is off. Its enabled flag follows isSecurityEnabled. FirstShortcut is always the
     * enabled status entry. Any other descriptor becomes tune, enabled by isTuneEnabled.
     */
    private fun createShortcut(
        shortcut: BikeScreenShortcut,
        menuOptions: BikeScreenOptions,
    ): Shortcut = when (shortcut) {
        is BikeScreenShortcut.BikeLockShortcut -> {
            val icon = if (shortcut.isBikeLockEnabled) {
                if (shortcut.isUnlocked) R.drawable.ic_unlocked else R.drawable.ic_lock
            } else {
                R.drawable.ic_lock_not_enabled
            }
            Shortcut(icon, R.string.systemLock, Screen.BikeSecurity, menuOptions.isSecurityEnabled)
        }
        is BikeScreenShortcut.FirstShortcut -> Shortcut(R.drawable.ic_advanced_diagnostics, R.string.bikeStatus, Screen.BikeStatus, true)
        else -> Shortcut(R.drawable.ic_tune, R.string.tune, Screen.BikeTune, menuOptions.isTuneEnabled)
    }
}
