/*
 * Renders the list of the user's bikes as a Compose screen built on BaseStateScreen. Every tap
 * becomes a BikeScanAction sent through processUiAction, and what is drawn comes only from
 * MyBikesScreenState. Screen is the entry point: it starts the signal-strength observation on
 * first composition and again on each resume, shows a Toast for each MyBikesToast effect that has
 * a reason, and pins the window's soft-input mode while it is composed. It then lays out
 * MyBikesContent inside a bottom sheet, drawing the delete or rename dialog from dialogState and a
 * location-permission dialog from permissionState on top. The smaller composables below build each
 * row, its status, its menu and the add button from the values passed down to them, and keep no
 * state of their own.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import android.app.Activity
import android.view.WindowManager
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.dorsavia.android.R
import com.dorsavia.android.ui.composables.LocationPermissionDialog
import com.dorsavia.android.ui.composables.shared.BikeConnectionStateRow
import com.dorsavia.android.ui.composables.shared.BikeMenu
import com.dorsavia.android.ui.composables.shared.ClickableTitleRow
import com.dorsavia.android.ui.composables.shared.RenameBikeDialog
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.MyBikesScreenViewModel
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeDialogState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.MyBikesScreenState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanBikesUiEvent
import com.dorsavia.bikes.database.Bike
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.bottomsheet.BottomSheetContainer
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.dialog.AlertDialog
import com.dorsavia.design.components.progressindicator.HighlightedValuesIndicator
import com.dorsavia.turbowrapper.util.OnResumeEffect
import common.rememberCallToAction
import kotlinx.coroutines.flow.SharedFlow

/**
 * The type arguments bind the state, action, effect and view-model types that Screen receives.
 */
object MyBikesScreen : BaseStateScreen<MyBikesScreenState, BikeScanAction, ScanBikesUiEvent, MyBikesScreenViewModel> () {

    override fun screenName() = "bikes"

    /**
     * Every test tag in this screen is built by passing a suffix to screenNameWithSuffix, so all
     * tags share the screen name.
     */
    private fun testTag(suffix: String) = screenNameWithSuffix(suffix)

    @Composable
    fun BikeImage(bikeImage: String) {
        // The same placeholder drawable is shown while the image loads and on any load error, so a
        // missing or broken photo still leaves a bike picture in the slot.
        val request = ImageRequest.Builder(LocalContext.current)
            .data(bikeImage)
            .placeholder(R.drawable.ic_bike_placeholder)
            .error(R.drawable.ic_bike_placeholder)
            .build()
        // The modifiers apply in order: the image is sized to 120 dp, padded 8 dp top and bottom,
        // then drawn shifted 40 dp to the left of its layout slot.
        Image(
            painter = rememberAsyncImagePainter(model = request),
            contentDescription = stringResource(id = R.string.bikeImage),
            modifier = Modifier
                .size(120.dp)
                .fillMaxHeight()
                .padding(top = 8.dp, bottom = 8.dp)
                .offset(x = (-40).dp)
        )
    }

    /**
     * Adapts one Bike to the shared BikeItem slots. The image, status and menu are passed as
     * composable lambdas, and the click is wrapped so the caller receives the Bike itself.
     */
    @Composable
    fun BikeListItem(
        bike: Bike,
        isSelected: Boolean,
        isPreferred: Boolean,
        signalStrength: Int,
        onBikeClick: (Bike) -> Unit,
        onSelect: () -> Unit,
        onDelete: () -> Unit,
        onRename: () -> Unit
    ) {
        // isSelected and isPreferred reach BikeStatusContent by position as isConnected and
        // isConnecting, and reach the menu under their own names; MyBikesContent fills them from
        // BikeState.isConnected and isConnecting.
        BikeItem(
            name = bike.displayName,
            onBikeSelected = { onBikeClick(bike) },
            bikeListImage = { BikeImage(bike.photoUrl.orEmpty()) },
            connectionState = { BikeStatusContent(bike, isSelected, isPreferred, signalStrength) },
            overflowMenu = {
                SelectionRow(
                    isSelected = isSelected,
                    isPreferred = isPreferred,
                    onSelect = onSelect,
                    onDelete = onDelete,
                    onRename = onRename
                )
            }
        )
    }

    /**
     * A bike's status in the list: nothing for a bike that is not an e-bike, its signal bars while
     * it is neither connected nor connecting, else its connection row.
     */
    @Composable
    fun BikeStatusContent(bike: Bike, isConnected: Boolean, isConnecting: Boolean, signalStrengthBarCount: Int) {
        // Returns before any layout, so a non-e-bike leaves its status slot empty even while
        // connected.
        if (!bike.isEBike) return
        if (!isConnected && !isConnecting) {
            Box(modifier = Modifier.padding(top = 8.dp)) { HighlightedValuesIndicator(signalStrengthBarCount) }
        } else {
            // Either flag being true leads here, so a bike flagged both connected and connecting
            // also shows this row, and the row gets both flags.
            BikeConnectionStateRow(bike.serialNumber, isConnected, isConnecting)
        }
    }

    /**
     * Forwards its five arguments unchanged to the shared BikeMenu; BikeListItem uses it as the
     * overflow menu slot.
     */
    @Composable
    fun SelectionRow(
        isSelected: Boolean,
        isPreferred: Boolean,
        onSelect: () -> Unit,
        onDelete: () -> Unit,
        onRename: () -> Unit
    ) {
        BikeMenu(
            isSelected = isSelected,
            isPreferred = isPreferred,
            onSelect = onSelect,
            onDelete = onDelete,
            onRename = onRename
        )
    }

    /**
     * Lays out a title row, a 32 dp gap, the scrolling list and the add button in one full-size
     * column. Each per-bike callback receives a Bike, so each row's lambdas close over that row's
     * own BikeState.
     */
    @Composable
    fun MyBikesContent(
        bikes: List<BikeState>,
        onBikeClick: (Bike) -> Unit,
        onAddBike: () -> Unit,
        onSelectBike: (Bike) -> Unit,
        onDeleteBike: (Bike) -> Unit,
        onRenameBike: (Bike) -> Unit,
        processUiAction: (BikeScanAction) -> Unit
    ) {
        Column(modifier = Modifier.fillMaxSize()) {

            // The title row's click is the lambda that ProcessScanItemActionLambda builds from
            // processUiAction, and its test tag uses the suffix close_button.
            ClickableTitleRow(
                title = stringResource(R.string.myBikes),
                testTag = testTag("close_button"),
                onClick = ProcessScanItemActionLambda(processUiAction)
            )

            Spacer(modifier = Modifier.height(32.dp))

            // weight(1f) gives the list whatever height the title, spacer and button leave. The
            // add button therefore stays below it however many bikes there are, and an empty list
            // just leaves that space blank.
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .padding(horizontal = 16.dp)
            ) {
                // Draws one row per BikeState, in list order. Connection flags and signal strength
                // come straight from the state, and onRename is built by RenameScanBikeClickLambda
                // from the callback and this state.
                items(bikes) { bikeState ->
                    BikeListItem(
                        bike = bikeState.bike,
                        isSelected = bikeState.isConnected,
                        isPreferred = bikeState.isConnecting,
                        signalStrength = bikeState.signalStrength,
                        onBikeClick = onBikeClick,
                        onSelect = { onSelectBike(bikeState.bike) },
                        onDelete = { onDeleteBike(bikeState.bike) },
                        onRename = RenameScanBikeClickLambda(onRenameBike, bikeState)
                    )
                }
            }

            // A Column measures unweighted children before weighted ones, so the button always
            // keeps its room at the bottom and the list takes the rest.
            AddBikeButton(
                onClick = onAddBike
            )
        }

    }

    /**
     * A delete state shows RemoveBikeDialog, a rename state shows RenameBikeDialog, and any other
     * state draws nothing. Nothing here hides a dialog: it stays until the view model changes
     * dialogState.
     */
    @Composable
    fun ScanStateContent(
        dialogState: BikeDialogState,
        onDialogAction: (BikeScanAction) -> Unit,
        onDismiss: () -> Unit
    ) {
        when (dialogState) {
            is BikeDialogState.DeleteBikeDialogState -> {
                // The bike to remove is read from the dialog state, so confirming removes that
                // bike; cancel and a dismiss request both send DismissBikeDialog.
                RemoveBikeDialog(
                    onConfirmButtonClick = {
                        onDialogAction(
                            BikeScanAction.DeleteBikeConfirmed(dialogState.bike)
                        )
                    },
                    onDismissDialog = {
                        onDialogAction(BikeScanAction.DismissBikeDialog)
                    }
                )
            }
            is BikeDialogState.RenameBikeDialogState -> {
                // Submit and dismiss call onDismiss first, which Screen passes as clearing focus,
                // and only then send their action. Each typed change is sent as
                // RenameBikeDialogOnValueChange, and name and validationError are read back from
                // the state, so the field shows whatever the view model holds.
                RenameBikeDialog(
                    name = dialogState.name,
                    validationError = dialogState.validationErrorState,
                    onDismiss = {
                        onDismiss()
                        onDialogAction(BikeScanAction.RenameBikeDialogDismissed)
                    },
                    onSubmit = { newName ->
                        onDismiss()
                        onDialogAction(
                            BikeScanAction.RenameBikeDialogConfirmed(dialogState.bike, newName)
                        )
                    },
                    onNameChange = { name ->
                        onDialogAction(
                            BikeScanAction.RenameBikeDialogOnValueChange(name)
                        )
                    }
                )
            }
            else -> { }
        }
    }

    /**
     * A full-width filled button with 56 dp of space below it; its test tag uses the suffix
     * add_bike.
     */
    @Composable
    fun AddBikeButton(onClick: () -> Unit) {
        TextButton(
            label = stringResource(
                id = R.string.addBike
            ),
            onClick = { onClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 56.dp),
            testTag = testTag("add_bike"),
            style = ButtonStyle.FilledButtonStyle,
        )
    }


    /**
     * The cancel button and a dismiss request both call onDismissDialog, so they act the same;
     * only the confirm button calls onConfirmButtonClick.
     */
    @Composable
    fun RemoveBikeDialog(
        onConfirmButtonClick: () -> Unit,
        onDismissDialog: () -> Unit
    ) {
        AlertDialog(
            title = stringResource(id = R.string.removeABike),
            body = stringResource(id = R.string.areYouSureYouWould),
            confirmButtonText = stringResource(id = R.string.remove),
            onConfirmButtonClick = onConfirmButtonClick,
            dismissButtonText = stringResource(id = R.string.cancel),
            onDismissButtonClick = onDismissDialog,
            onDismissRequest = onDismissDialog,
            testTag = testTag("delete")
        )
    }


    /**
     * Receives the current state, the action sink and the flow of one-shot effects from the base
     * screen.
     */
    @Composable
    override fun Screen(
        viewState: MyBikesScreenState,
        processUiAction: (BikeScanAction) -> Unit,
        uiEffectFlow: SharedFlow<ScanBikesUiEvent>
    ) {
        val focusManager = LocalFocusManager.current
        val context = LocalContext.current

        // Keyed on Unit, so it runs once when Screen enters composition rather than on every
        // recomposition, using the context from that composition.
        LaunchedEffect(Unit) {
            processUiAction(BikeScanAction.ObserveSignalStrength(context))
        }

        // Only MyBikesToast is handled, and a null reason shows nothing. The reason is passed to
        // Toast.makeText as its text argument, and its type picks the overload: string resource id
        // or text.
        WatchEffectFlow(uiEffectFlow) { effect ->
            when(effect) {
                is ScanBikesUiEvent.MyBikesToast -> {
                    effect.reason?.let { reasonCode ->
                        Toast.makeText(
                            context,
                            reasonCode,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        }

        // Asks again for the signal bars on each resume (Bluetooth or the permissions may have
        // changed); BikeScanStarted is the close button's action, which leaves the screen.
        OnResumeEffect {
            processUiAction(BikeScanAction.ObserveSignalStrength(context))
        }

        // Keep the keyboard from resizing the screen while it is shown; the previous mode is restored on dispose.
        DisposableEffect(Unit) {
            // The safe cast yields null when the context is not an Activity, and then every window
            // call below, including the one on dispose, is skipped.
            val window = (context as? Activity)?.window
            val oldSoftInputMode = window?.attributes?.softInputMode
            window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            )

            // If the old mode could not be read, ADJUST_NOTHING is set again instead, so the
            // window keeps the mode this screen set.
            onDispose {
                window?.setSoftInputMode(
                    oldSoftInputMode
                        ?: WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                )
            }
        }

        // Row taps send BikeSelected with the context. The menu's select entry sends
        // BikeDisconnectClicked with the remembered disconnect call to action, while delete,
        // rename and add go through wrappers given processUiAction. The dialogs are drawn after
        // the list in the same content, so they appear on top of it.
        BottomSheetContainer(
            modifier = Modifier
                .background(LocalColors.current.background),
            content = {

                val bikes = viewState.bikes
                val disconnectCta = rememberCallToAction(R.string.disconnect)

                MyBikesContent(
                    bikes = bikes,
                    onBikeClick = { bike -> processUiAction(BikeScanAction.BikeSelected(bike, context)) },
                    onAddBike = ScanCameraAction(processUiAction, context),
                    onSelectBike = { bike -> processUiAction(BikeScanAction.BikeDisconnectClicked(bike, disconnectCta)) },
                    onDeleteBike = BikeUuidActionWrapper(processUiAction),
                    onRenameBike = ScanResultLambda(processUiAction, context),
                    processUiAction = processUiAction
                )

                viewState.dialogState?.let { dialogState ->
                    ScanStateContent(
                        dialogState = dialogState,
                        onDialogAction = processUiAction,
                        onDismiss = { focusManager.clearFocus() }
                    )
                }

                val permState = viewState.permissionState
                val permissionResult = permState.permissionResult
                if (permissionResult != null) {
                    // The permission dialog shows only while a permission result is pending.
                    // Whether the state holds a bike decides which rationale-accepted action the
                    // confirm button sends.
                    val bike = permState.bike
                    if (bike != null) {
                        // Confirming sends BikeSelectPermissionRationaleAccepted for the stored
                        // bike; dismissing sends RetryClicked, the same as in the other branch.
                        LocationPermissionDialog(
                            context = context,
                            state = permissionResult,
                            confirmedAction = {
                                processUiAction(
                                    BikeScanAction.BikeSelectPermissionRationaleAccepted(context, bike)
                                )
                            },
                            dismissAction = {
                                processUiAction(
                                    BikeScanAction.RetryClicked
                                )
                            }
                        )
                    } else {
                        // The same dialog and state, but with no bike the confirm sends
                        // AddBikePermissionRationaleAccepted, which carries only the context.
                        LocationPermissionDialog(
                            context = context,
                            state = permissionResult,
                            confirmedAction = {
                                processUiAction(
                                    BikeScanAction.AddBikePermissionRationaleAccepted(context)
                                )
                            },
                            dismissAction = {
                                processUiAction(
                                    BikeScanAction.RetryClicked
                                )
                            }
                        )
                    }
                }
            }
        )
    }
}
