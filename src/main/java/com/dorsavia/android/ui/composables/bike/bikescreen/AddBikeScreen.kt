/*
 * Shows a bottom sheet that offers two ways to add a bike and turns each tap into a BikePageAction
 * passed to processUiAction. Data flows one way: the screen reads viewState and holds no state of
 * its own, so it changes only when a new viewState is composed. A non-null permissionResult in
 * that state puts a location permission dialog over the options. Test tags are built by passing a
 * per-control suffix to screenNameWithSuffix.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.composables.LocationPermissionDialog
import com.dorsavia.android.ui.composables.shared.ClickableTitleRow
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.AddBikeViewModel
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.AddBikeViewState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageEffect
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.bottomsheet.BottomSheetContainer
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.text.Text
import kotlinx.coroutines.flow.SharedFlow

object AddBikeScreen : BaseStateScreen<AddBikeViewState, BikePageAction, BikePageEffect, AddBikeViewModel>() {
    override fun screenName() = "add_a_bike_screen"

    /**
     * Every user interaction leaves through processUiAction; the view model decides what changes.
     */
    @Composable
    override fun Screen(
        viewState: AddBikeViewState,
        processUiAction: (BikePageAction) -> Unit,
        uiEffectFlow: SharedFlow<BikePageEffect>,
    ) {
        val context = LocalContext.current
        // The Box fills all of the available width and height.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            BottomSheetContainer(
                modifier = Modifier
                    .background(
                        color = LocalColors.current.primary,
                        shape = RectangleShape
                    ),
                content = {
                    if (viewState.permissionResult != null) {
                        // Shown only while permissionResult is non-null. Dismissing sends
                        // AddBikeRetry and confirming sends AddBikeDismissed. The dialog goes away
                        // only if the view model's handling of those actions clears
                        // permissionResult.
                        LocationPermissionDialog(
                            context = context,
                            state = viewState.permissionResult,
                            dismissAction = { processUiAction(BikePageAction.AddBikeRetry) },
                            confirmedAction = { processUiAction(BikePageAction.AddBikeDismissed) })
                    }

                    Column {

                        // The title row's click is the close control (tag suffix close_button) and
                        // sends AddBikeConfirmed.
                        ClickableTitleRow(
                            title = stringResource(id = R.string.addBike),
                            testTag = screenNameWithSuffix("close_button"),
                            horizontalPadding = 8.dp,
                            onClick = { processUiAction(BikePageAction.AddBikeConfirmed) },
                        )

                        // weight(1f, true) inside the Column gives the options row all the height
                        // left after the title row and the 28dp spacer. Because the cards use
                        // fillMaxHeight, they stretch to fill the sheet.
                        addBikeOptions(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 32.dp)
                                .weight(1f, true),
                            processUiAction = processUiAction
                        )

                        Spacer(modifier = Modifier.height(28.dp))
                    }
                },
            )
        }
    }

    @Composable
    private fun addBikeOptions(
        modifier: Modifier,
        processUiAction: (BikePageAction) -> Unit,
    ) {
        // Context is read here during composition because the clickable lambdas below are not
        // composable and cannot read LocalContext themselves. Only the turbo action carries it.
        val context = LocalContext.current
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally)
        ) {
            // Both cards use weight 0.5f with fill, so they split the row width equally after the
            // 16dp gap. On a 360dp-wide sheet, the row's 16dp side padding leaves 328dp, and minus
            // the gap each card is 156dp. clickable and background sit before the 16dp padding
            // added in iconTextButton, so the whole rounded card, padding included, is coloured
            // and tappable.
            iconTextButton(
                icon = R.drawable.ic_electric,
                text = stringResource(id = R.string.turboEBike),
                testTag = "add_turbo_e_bike",
                modifier = Modifier
                    .clickable { processUiAction(BikePageAction.AddTurboBike(context)) }
                    .fillMaxHeight()
                    .weight(0.5f, true)
                    .background(LocalColors.current.onPrimary, RoundedCornerShape(16.dp))
            )

            // Unlike the turbo card, this action carries no context.
            iconTextButton(
                icon = R.drawable.ic_bike,
                text = stringResource(id = R.string.analogBike),
                testTag = "add_analog_bike",
                modifier = Modifier
                    .clickable(
                        onClick = { processUiAction(BikePageAction.AddAnalogBike) },
                    )
                    .fillMaxHeight()
                    .weight(0.5f, true)
                    .background(
                        color = LocalColors.current.onPrimary,
                        shape = RoundedCornerShape(16.dp)
                    )
            )
        }
    }

    /**
     * SpaceBetween puts the type icon at the top, the plus icon at the bottom and the label
     * between them. As the caller makes the card fill the row height, the gaps grow with the card.
     * For testTag "add_analog_bike", the suffixes are "add_analog_bike_buttonIcon",
     * "add_analog_bike_buttonText" and "add_analog_bike_plus_buttonIcon".
     */
    @Composable
    fun iconTextButton(
        icon: Int,
        text: String,
        testTag: String,
        modifier: Modifier = Modifier
    ) {
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            modifier = modifier
                .padding(16.dp)
        ) {

            // The label text doubles as the icon's content description.
            TintedIcon(
                id = icon,
                contentDescription = text,
                modifier = Modifier,
                testTag = screenNameWithSuffix("${testTag}_buttonIcon"),
                tint = LocalColors.current.secondary,
            )

            Text(
                text = text,
                modifier = Modifier,
                testTag = screenNameWithSuffix("${testTag}_buttonText"),
                style = LocalTypography.current.body,
            )

            // align(Alignment.End) pushes the plus icon to the card's right edge. Its description
            // is the shared addBike string, so it is the same on both cards.
            TintedIcon(
                modifier = Modifier.align(Alignment.End),
                id = R.drawable.ic_add,
                contentDescription = stringResource(id = R.string.addBike),
                tint = LocalColors.current.secondary,
                testTag = screenNameWithSuffix("${testTag}_plus_buttonIcon"),
            )
        }
    }
}
