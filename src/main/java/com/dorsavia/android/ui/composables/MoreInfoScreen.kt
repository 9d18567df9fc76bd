/*
 * Renders the bike's more-info screen from a MoreInfoViewState: an optional connect prompt card
 * above four list groups for range extender, motor, battery and display details. Screen is the
 * entry point that BaseStateScreen drives. It reads fields off the state and passes each Resource
 * value as is to a per-row composable such as SerialNumberTextComposable. User input goes back
 * only through processUiAction, and the back arrow is the only control in this object that sends
 * an action. The private section helpers are ListItemRenderer extensions, so they can only be
 * called inside the ListContainer block that supplies that receiver.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.status.DiagnosticsResult
import com.dorsavia.android.ui.viewmodels.bikes.status.MoreInfoViewModel
import com.dorsavia.android.ui.viewmodels.bikes.status.MoreInfoViewState
import com.dorsavia.android.ui.viewmodels.bikes.status.MotorSpeedLimitInfo
import com.dorsavia.android.utils.SpeedUnit
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.list.ListItemRenderer
import com.dorsavia.design.components.list.StyledListGroupItemHolder
import com.dorsavia.design.components.list.ListItem
import com.dorsavia.design.components.list.ListContainer
import com.dorsavia.design.components.card.Card
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import app.bike.Resource
import kotlinx.coroutines.flow.SharedFlow

/**
 * The type arguments tie this screen to its state, action and view-model types. Unit as the effect
 * type means the effect flow carries no payload.
 */
public object MoreInfoScreen : BaseStateScreen<MoreInfoViewState, DiagnosticsResult, Unit, MoreInfoViewModel>() {

    /**
     * Compile-time constant that screenName returns.
     */
    const val SCREEN_NAME: String = "more_info"

    /**
     * Called with the current state on each recomposition. The back arrow does not navigate here;
     * it sends DiagnosticsResult.Complete, so leaving the screen depends on whatever handles that
     * action.
     */
    @Composable
    override fun Screen(
        viewState: MoreInfoViewState,
        processUiAction: (DiagnosticsResult) -> Unit,
        uiEffectFlow: SharedFlow<Unit>
    ) {
        // In the content Column, verticalScroll is applied before padding. The 16 dp inset
        // therefore sits inside the scrolling area and scrolls with the content, instead of
        // staying fixed around it.
        Scaffold(
            topBar = {
                TopAppBar(
                    testTag = screenNameWithSuffix("top_bar"),
                    titleId = R.string.moreInfo,
                    navigationIcon = TopBarItem.Icon(
                        iconId = R.drawable.ic_left_arrow,
                        contentDescription = R.string.back,
                        testTag = screenNameWithSuffix("top_bar_back"),
                        onClick = { processUiAction(DiagnosticsResult.Complete) }
                    )
                )
            },
            content = {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(
                            horizontal = 16.dp,
                            vertical = 16.dp
                        )
                ) {
                    // A null cardVisibility leaves the card out entirely. A non-null value still
                    // composes the card and passes the value on as isVisible, so false keeps the
                    // Card in the tree and leaves hiding it to Card.
                    viewState.cardVisibility?.let {
                        ConnectBikePrompt(
                            bikeName = viewState.bikeName,
                            hasBattery = it
                        )
                    }
                    // ListContainer provides the ListItemRenderer receiver that the section
                    // helpers need. The groups appear in the order they are called here, with the
                    // range extender first and the display last.
                    ListContainer {
                        RangeExtenderSection(
                            serialNumber = viewState.batteryExtenderSerialNumber,
                            maxCapacity = viewState.batteryExtenderMaxCapacity
                        )
                        // speedUnit is taken from unitOfSpeed and is used only to format the speed
                        // limit row.
                        MotorSection(
                            serialNumber = viewState.motorSerialNumber,
                            speedLimit = viewState.motorSpeedLimit,
                            speedUnit = viewState.unitOfSpeed,
                        )
                        BatterySection(
                            serialNumber = viewState.batteryPrimarySerialNumber
                        )
                        DisplaySection(
                            serialNumber = viewState.displaySerialNumber,
                            hardwareNumber = viewState.displayHardwareNumber
                        )
                    }
                }
            },
        )
    }

    /**
     * One-row group for the primary battery serial number. Unlike RangeExtenderSection, it passes
     * an explicit text tag suffix to SerialNumberTextComposable.
     */
    @Composable
    private fun ListItemRenderer.BatterySection(
        serialNumber: Resource<String>
    ) {
        // Every GenericItem content lambda in this file ignores all five of its parameters and
        // draws only from values captured from the section's arguments.
        render(
            modifier = Modifier,
            testTag = screenNameWithSuffix("battery_group"),
            listTitleId = R.string.battery,
            listItems = listOf(
                StyledListGroupItemHolder(
                    titleId = R.string.sn,
                    holderContent = ListItem.GenericItem(
                        testTag = screenNameWithSuffix("battery_sn_group"),
                        content = { _, _, _, _, _ ->
                            SerialNumberTextComposable(serialNumber, "battery_sn_text")
                        }
                    )
                )
            )
        )
    }

    /**
     * Two rows: the motor serial number and the speed limit, which is formatted with the given
     * speed unit.
     */
    @Composable
    private fun ListItemRenderer.MotorSection(
        serialNumber: Resource<String>, speedLimit: MotorSpeedLimitInfo, speedUnit: SpeedUnit
    ) {
        // The context is read here, during composition, because SpeedLimitRowContent is built as a
        // plain object below and takes the context as a constructor argument instead of a lambda
        // body that could read it later.
        val context = LocalContext.current
        render(
            modifier = Modifier,
            testTag = screenNameWithSuffix("motor_group"),
            listTitleId = R.string.motor,
            listItems = listOf(
                StyledListGroupItemHolder(
                    titleId = R.string.sn,
                    holderContent = ListItem.GenericItem(
                        testTag = screenNameWithSuffix("motor_sn_group"),
                        content = { _, _, _, _, _ ->
                            MotorSerialNumberBlock(serialNumber)
                        }
                    )
                ),
                StyledListGroupItemHolder(
                    titleId = R.string.speedLimit,
                    holderContent = ListItem.GenericItem(
                        testTag = screenNameWithSuffix("motor_speed_limit_group"),
                        content = SpeedLimitRowContent(
                                speedLimit = speedLimit,
                                unitOfSpeed = speedUnit,
                                context = context
                            )
                    )
                )
            )
        )
    }

    /**
     * Two rows: the extender's serial number and its maximum capacity, an Int resource shown
     * through MaxCapacityLabel.
     */
    @Composable
    private fun ListItemRenderer.RangeExtenderSection(
        serialNumber: Resource<String>, maxCapacity: Resource<Int>
    ) {
        render(
            modifier = Modifier,
            testTag = screenNameWithSuffix("range_extender_group"),
            listTitleId = R.string.rangeExtender,
            listItems = listOf(
                StyledListGroupItemHolder(
                    titleId = R.string.sn,
                    holderContent = ListItem.GenericItem(
                        testTag = screenNameWithSuffix("range_extender_sn_group"),
                        content = { _, _, _, _, _ ->
                            SerialNumberTextComposable(serialNumber)
                        }
                    )
                ),
                StyledListGroupItemHolder(
                    titleId = R.string.maxCapacity,
                    holderContent = ListItem.GenericItem(
                        testTag = screenNameWithSuffix("range_extender_max_cap_group"),
                        content = { _, _, _, _, _ ->
                            MaxCapacityLabel(maxCapacity)
                        }
                    )
                )
            )
        )
    }

    /**
     * Uses SerialNumberContent and HardwareNumberBlock rather than SerialNumberTextComposable.
     * Changes to how serial numbers render in the other groups therefore do not reach this one.
     */
    @Composable
    private fun ListItemRenderer.DisplaySection(
        serialNumber: Resource<String>, hardwareNumber: Resource<String>
    ) {
        render(
            modifier = Modifier,
            testTag = screenNameWithSuffix("display_group"),
            listTitleId = R.string.display,
            listItems = listOf(
                StyledListGroupItemHolder(
                    titleId = R.string.sn,
                    holderContent = ListItem.GenericItem(
                        testTag = screenNameWithSuffix("display_sn_group"),
                        content = { _, _, _, _, _ ->
                            SerialNumberContent(serialNumber)
                        }
                    )
                ),
                StyledListGroupItemHolder(
                    titleId = R.string.hardwareNr,
                    holderContent = ListItem.GenericItem(
                        testTag = screenNameWithSuffix("display_hw_group"),
                        content = { _, _, _, _, _ ->
                            HardwareNumberBlock(hardwareNumber)
                        }
                    )
                )
            )
        )
    }

    /**
     * Card asking the user to connect the named bike. bikeName is substituted into
     * pleaseConnectYourToSee as that string's format argument.
     */
    @Composable
    private fun ConnectBikePrompt(
        bikeName: String,
        hasBattery: Boolean
    ) {
        // The 32 dp bottom padding separates the card from the list that follows it in the Column.
        Card(
            modifier = Modifier.padding(bottom = 32.dp),
            testTag = screenNameWithSuffix("connect_bike"),
            icon = R.drawable.ic_connect,
            iconContentDescription = R.string.connectBike,
            title = stringResource(id = R.string.connectBike),
            text = stringResource(id = R.string.pleaseConnectYourToSee, bikeName),
            isVisible = hasBattery
        )
    }

    /**
     * Supplies BaseStateScreen's name hook with the constant above.
     */
    override fun screenName(): String = SCREEN_NAME
}
