/*
 * Draws the Turbo bike scan sheet from ScanBikesViewState and turns taps into ScanEvent2 actions
 * for the view model. One-off ScanEffect values arrive separately on a shared flow, and the ones
 * handled here only show toasts. Screen starts collecting that flow and then hands the state to
 * AddTurboEBikeSheet. That sheet stacks a title row over ScanStateContent and puts an alert on top
 * when the state holds a dialog. ScanStateContent picks one of three bodies from the state alone,
 * so what shows follows the view model's bikes list and isScanning flag, and no state is kept
 * here.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.ScannedBike2
import com.dorsavia.android.R
import com.dorsavia.android.ui.composables.shared.ClickableTitleRow
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanBikesViewModel
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanBikesViewState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanDialog
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanEffect
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanEvent2
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScannedBikeState
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.bottomsheet.BottomSheetContainer
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.dialog.AlertDialog
import com.dorsavia.design.components.progressindicator.HighlightedValuesIndicator
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.text.Text
import kotlinx.coroutines.flow.SharedFlow

/**
 * The scan for a Turbo bike, the sheet that "add a bike" opens: while the scan runs and has
 * found nothing it says so, the bikes found are listed with their signal bars (a spinner on the one
 * connecting) and a tap connects one, a scan that ended empty offers a retry, and a failed connect
 * shows the dialog of its reason. Closing sends ScanRetried, which the view model turns into a step
 * back; a retry is ScanReset, which starts a new scan.
 */
object ScanBikesScreen : BaseStateScreen<ScanBikesViewState, ScanEvent2, ScanEffect, ScanBikesViewModel>() {
    override fun screenName() = "scan_bikes_screen"

    @Composable
    override fun Screen(
        viewState: ScanBikesViewState,
        processUiAction: (ScanEvent2) -> Unit,
        uiEffectFlow: SharedFlow<ScanEffect>,
    ) {
        val context = LocalContext.current
        // Only two effects are handled; every other ScanEffect falls to the else branch and does
        // nothing. A ScanFailure without an error message shows the generic try-again text
        // instead.
        WatchEffectFlow(uiEffectFlow) { effect ->
            when (effect) {
                is ScanEffect.ScanFailure ->
                    Toast.makeText(context, effect.error ?: context.getString(R.string.somethingWentWrongTryAgain), Toast.LENGTH_LONG).show()
                ScanEffect.ShowPermissionDenied ->
                    Toast.makeText(context, R.string.specializedRequiresAccessToNearby, Toast.LENGTH_LONG).show()
                else -> Unit
            }
        }
        AddTurboEBikeSheet(processUiAction, viewState)
    }

    @Composable
    fun AddTurboEBikeSheet(processUiAction: (ScanEvent2) -> Unit, viewState: ScanBikesViewState) {
        // The dialog is composed inside the sheet's content after the Column, so it appears over
        // the list only while dialogState is non-null and goes away once the view model clears it.
        BottomSheetContainer(
            modifier = Modifier.background(LocalColors.current.primary),
            content = {
                Column(modifier = Modifier.fillMaxSize()) {
                    ClickableTitleRow(
                        title = stringResource(id = R.string.turboEBike),
                        testTag = screenNameWithSuffix("close_button"),
                        horizontalPadding = 8.dp,
                        onClick = ScanDismissLambda(processUiAction),
                    )
                    // weight(1f) gives the body all the height left under the title row, so a long
                    // bike list scrolls inside the sheet instead of pushing the title out.
                    ScanStateContent(viewState, Modifier.weight(1f), processUiAction)
                }
                viewState.dialogState?.let { dialog ->
                    val (title, description) = when (dialog) {
                        is ScanDialog.DisconnectReasonDialog -> dialog.title to dialog.description
                        is ScanDialog.EnableBluetoothDialog -> dialog.title to dialog.description
                        else -> return@let
                    }
                    // Only DisconnectReasonDialog and EnableBluetoothDialog reach this point; any
                    // other dialog kind leaves the let through return@let and draws nothing.
                    // Confirming and a dismiss request both send ScanCancelled, and with no
                    // dismiss button, OK is the only choice.
                    AlertDialog(
                        title = stringResource(id = title),
                        body = stringResource(id = description),
                        confirmButtonText = stringResource(id = R.string.ok),
                        onConfirmButtonClick = { processUiAction(ScanEvent2.ScanCancelled) },
                        dismissButtonText = null,
                        onDismissButtonClick = {},
                        onDismissRequest = { processUiAction(ScanEvent2.ScanCancelled) },
                        testTag = screenNameWithSuffix("dialog"),
                    )
                }
            },
        )
    }

    /** The bikes found; before any, the scan's progress, or once it ended empty, the retry. */
    @Composable
    fun ScanStateContent(viewState: ScanBikesViewState, modifier: Modifier, processUiAction: (ScanEvent2) -> Unit) {
        Column(
            modifier = modifier.fillMaxWidth().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Order matters here: a non-empty bike list wins over isScanning, so the spinner goes
            // as soon as the first bike is found, even if the scan still runs. For example,
            // isScanning true with no bikes shows the spinner, and isScanning false with no bikes
            // shows NoBikesFound.
            when {
                viewState.bikes.isNotEmpty() -> BikeList(viewState.bikes, ScanCodeResultLambda(processUiAction))
                viewState.isScanning -> ScanningContent()
                else -> NoBikesFound(processUiAction)
            }
        }
    }

    /**
     * Its content goes straight into the caller's Column, so the spinner and text share that
     * Column's centering and 16 dp spacing; the same holds for NoBikesFound.
     */
    @Composable
    fun ScanningContent() {
        ProgressIndicator(IndicatorSize.Large.INSTANCE, LocalColors.current.onPrimary)
        Text(text = stringResource(id = R.string.searchingForBikes), testTag = screenNameWithSuffix("scanning_text"))
    }

    @Composable
    fun NoBikesFound(processUiAction: (ScanEvent2) -> Unit) {
        Text(text = stringResource(id = R.string.noBikesFound), testTag = screenNameWithSuffix("no_bikes_text"))
        TextButton(
            label = stringResource(id = R.string.tryAgain),
            onClick = ScanDismissAction(processUiAction),
            testTag = screenNameWithSuffix("retry_button"),
        )
    }

    @Composable
    fun BikeList(bikes: List<ScannedBikeState>, onBikeSelected: (ScannedBike2) -> Unit) {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Each row captures its own item, so a tap passes that row's ScannedBike2 to
            // onBikeSelected. The image and the connection state are slots that BikeItem draws.
            items(bikes) { item ->
                BikeItem(
                    name = item.bike.name,
                    onBikeSelected = { onBikeSelected(item.bike) },
                    bikeListImage = { BikeImage() },
                    connectionState = { ProgressSection(item.isConnecting, item.signalStrengthBarCount) },
                )
            }
        }
    }

    @Composable
    fun BikeImage() {
        // Every scanned bike gets the same placeholder picture.
        Image(
            painter = painterResource(id = R.drawable.ic_bike_placeholder),
            contentDescription = stringResource(id = R.string.bikeImage),
            modifier = Modifier.padding(8.dp).size(80.dp),
        )
    }

    /** A spinner while the bike connects, else its signal bars. */
    @Composable
    fun ProgressSection(isConnecting: Boolean, signalStrengthBarCount: Int) {
        // isConnecting wins over the bar count, and the bars are hidden while it is true.
        // Otherwise signalStrengthBarCount goes unchanged to HighlightedValuesIndicator.
        if (isConnecting) {
            ProgressIndicator(IndicatorSize.ExtraSmall.INSTANCE, LocalColors.current.onPrimary)
        } else {
            HighlightedValuesIndicator(signalStrengthBarCount)
        }
    }
}
