/*
 * Renders the bike status screen: a top bar with back navigation and a scrolling column holding an
 * optional connect card, then system, battery, motor and "other" list groups inside one
 * ListContainer. Screen reads everything it shows from the BikeStatusScreenState it is handed and
 * turns taps into NavigationEvent values through processUiAction. Each section function receives
 * the container's ListItemRenderer and calls render once or twice to emit titled groups. The
 * system section maps the DiagnosticsAction health value to an icon, title, colours, status style
 * and click handler, then swaps in a disconnected look for non-warning states when the bike is
 * offline.
 */
package com.dorsavia.android.ui.composables.bike.status

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import app.bike.Resource
import app.navigation.Screen
import com.dorsavia.android.ui.viewmodels.bikes.status.BikeStatusViewModel
import com.dorsavia.android.ui.viewmodels.bikes.status.BikeStatusScreenState
import com.dorsavia.android.ui.viewmodels.bikes.status.DiagnosticsAction
import com.dorsavia.android.ui.viewmodels.bikes.status.NavigationEvent
import com.dorsavia.android.utils.LengthMeasurement
import com.dorsavia.android.utils.LengthUnit
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.card.Card
import com.dorsavia.design.components.divider.Divider
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.list.ListItem
import com.dorsavia.design.components.list.ListItemRenderer
import com.dorsavia.design.components.list.ListContainer
import com.dorsavia.design.components.list.StyledListGroupIcon
import com.dorsavia.design.components.list.StyledListGroupItemHolder
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import com.dorsavia.turbowrapper.util.turboColors
import kotlinx.coroutines.flow.SharedFlow

/**
 * Binds the screen to BikeStatusScreenState as its view state, NavigationEvent as its UI action
 * type and Unit as its effect type, with BikeStatusViewModel as the view model.
 */
object BikeStatusScreen: BaseStateScreen<BikeStatusScreenState, NavigationEvent, Unit, BikeStatusViewModel>() {


    override fun screenName() = "bike_status"

    @Composable
    override fun Screen(
        viewState: BikeStatusScreenState,
        processUiAction: (NavigationEvent) -> Unit,
        uiEffectFlow: SharedFlow<Unit>,
    ) {
        Scaffold(topBar = {
            TopAppBar(
                testTag = screenNameWithSuffix("top_bar"),
                titleId = R.string.bikeStatus,
                navigationIcon = TopBarItem.Icon(
                    iconId = R.drawable.ic_left_arrow,
                    contentDescription = R.string.back,
                    testTag = screenNameWithSuffix("top_bar_back_button")
                ) {
                    // The back arrow only dispatches Dismiss; what that does is decided by whoever
                    // handles processUiAction.
                    processUiAction(NavigationEvent.Dismiss)
                })
        }, content = {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 16.dp)
            ) {

                // The nullable cardVisibility decides two things: null leaves the card out
                // entirely, while a non-null value is passed on as the card's isVisible flag.
                val connectedBike = viewState.cardVisibility
                if (connectedBike != null) {
                    connectCard(viewState.bikeName, connectedBike)
                }
                ListContainer {
                    // The click target is picked from the same viewState that built this
                    // composition. In practice onAction only runs for ErrorHealth or NoneHealth,
                    // because every other state gets a null clickAction in primaryHealthSection.
                    primaryHealthSection(listRenderer = this,
                        isConnected = viewState.isBikeConnected,
                        hStatus = viewState.systemHealthStatus,
                        onAction = {
                            processUiAction(NavigationEvent.Navigate(if (viewState.systemHealthStatus == DiagnosticsAction.NoneHealth) Screen.Firmware else Screen.BikeEventLog))
                        })
                    // The arguments are positional, so chargeCycle fills the cycles parameter and
                    // health fills cycleCapacity. Swapping them would show the health value in the
                    // charge-cycle row.
                    batterySection(this, viewState.chargeCycle, viewState.health)
                    motorSection(listRenderer = this, viewState.distanceUnit, viewState.odometer)
                    Divider()
                    // isMoreInfoEnabled becomes hasFullDiagnostics and isBikeOtaEnabled becomes
                    // hasFirmwareAccess; any Screen chosen in the section is forwarded unchanged
                    // as a Navigate event.
                    otherSection(listRenderer = this, viewState.isMoreInfoEnabled, viewState.isBikeOtaEnabled, onAction = {
                        processUiAction(NavigationEvent.Navigate(it))
                    })
                }

            }
        })
    }

    @Composable
    private fun connectCard(bikeName: String, isConnected: Boolean) {
        // The bike name is formatted into the pleaseConnectYourToSee string. The card's visibility
        // comes from the Boolean argument rather than from the surrounding null check.
        Card(modifier = Modifier.padding(bottom = 32.dp), title = stringResource(
            id = R.string.connectBike
        ), text = stringResource(id = R.string.pleaseConnectYourToSee, bikeName), icon = R.drawable.ic_connect, iconContentDescription = R.string.connectBike, testTag = screenNameWithSuffix("connect_card"), isVisible = isConnected)
    }

    @Composable
    private fun batterySection(
        listRenderer: ListItemRenderer,
        cycles: Resource<Int>,
        cycleCapacity: Resource<Int>
    ) {
        // Builds two rows, capacity then charge cycles. The five ignored lambda parameters come
        // from GenericItem's content signature, and neither row reads them.
        listRenderer.render(
            listTitleId = R.string.battery,
            listItems = listOf(
                StyledListGroupItemHolder(
                    titleId = R.string.maximumCapacity,
                    subTitleId = R.string.thisIsAMeasureOf,
                    holderContent = ListItem.GenericItem(
                        testTag = screenNameWithSuffix("capacity_group"),
                        content = { _, _, _, _, _ ->
                            HealthCapacityContent(cycleCapacity)
                        }
                    )
                ),
                StyledListGroupItemHolder(
                    titleId = R.string.chargeCycles,
                    holderContent = ListItem.GenericItem(testTag = screenNameWithSuffix("charge_cycles_group"),
                        content = { _, _, _, _, _ ->
                            ChargeCycleContent(cycles)
                        })
                )
            ),
            testTag = screenNameWithSuffix("battery_group")
        )
    }

    @Composable
    private fun motorSection(
        listRenderer: ListItemRenderer,
        distanceUnit: LengthUnit,
        odometer: Resource<LengthMeasurement>
    ) {
        // The context is read once in the section's composable body and captured by the odometer
        // row's content lambda, which then formats the measurement in the given distance unit.
        val context = LocalContext.current
        listRenderer.render(
            listTitleId = R.string.motor,
            listItems = listOf(
                StyledListGroupItemHolder(
                    titleId = R.string.odometer,
                    holderContent = ListItem.GenericItem(
                        testTag = screenNameWithSuffix("odometer_group"),
                        content = { _, _, _, _, _ -> OdometerContent(odometer, distanceUnit, context) }
                    )
                )
            ),
            testTag = screenNameWithSuffix("motor_group")
        )
    }

    @Composable
    fun otherSection(
        listRenderer: ListItemRenderer,
        hasFullDiagnostics: Boolean,
        hasFirmwareAccess: Boolean,
        onAction: (Screen) -> Unit
    ) {
        Column(
            modifier = Modifier.padding(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // A mutable list is used so the firmware entry can be dropped after the fact. The
            // firmware entry must stay at index 0 for the removal below to hit the right item.
            val list = mutableListOf(
                StyledListGroupItemHolder(
                    titleId = R.string.firmware,
                    holderContent = ListItem.IconItem(
                        contentDescriptionId = R.string.rightChevron,
                        testTag = "other_chevron_icon",
                    ) { _, _, _ ->
                        onAction(Screen.Firmware)
                    },

                    ),
                StyledListGroupItemHolder(
                    titleId = R.string.advancedDiagnostics,
                    holderContent = ListItem.IconItem(
                        contentDescriptionId = R.string.rightChevron,
                        testTag = "other_chevron_icon",
                    ) { _, _, _ ->
                        onAction(Screen.AdvancedDiagnostics)
                    },

                    )
            )
            // The firmware entry is only shown with firmware access
            if(!hasFirmwareAccess) {
                // For example, with hasFirmwareAccess false the list shrinks from two items to
                // one, so only Advanced diagnostics is rendered. If the list were reordered, this
                // call would remove a different entry.
                list.removeAt(0)
            }
            // Renders the "other" group with one or two rows, depending on firmware access.
            listRenderer.render(
                modifier = Modifier,
                listTitleId = R.string.other,
                listItems = list,
                testTag = screenNameWithSuffix("other_chevron_group")
            )
            // More info is emitted as its own untitled group below the "other" group, and only
            // when full diagnostics are enabled.
            if (hasFullDiagnostics) {

                listRenderer.render(
                    modifier = Modifier,
                    listItems = listOf(
                        StyledListGroupItemHolder(
                            titleId = R.string.moreInfo,
                            holderContent = ListItem.IconItem(
                                contentDescriptionId = R.string.rightChevron,
                                testTag = screenNameWithSuffix("right_chevron_icon"),
                            ) { _, _, _ ->
                                onAction(Screen.MoreInfo)
                            },
                        )
                    ),
                    testTag = screenNameWithSuffix("right_chevron_group")
                )
            }
        }
    }

    @Composable
    private fun rightChevronIcon(enabled: Boolean = true) {
        TintedIcon(
            id = R.drawable.ic_chevron,
            contentDescription = stringResource(id = R.string.rightChevron),
            testTag = screenNameWithSuffix("right_chevron_icon"),
            enabled = enabled
        )
    }


    @Composable
    private fun primaryHealthSection(
        listRenderer: ListItemRenderer,
        isConnected: Boolean,
        hStatus: DiagnosticsAction,
        onAction: () -> Unit
    ) {
        // The group border starts in the divider colour. It changes to the warning colour only in
        // the ErrorHealth and NoneHealth branches, so healthy and disconnected states keep the
        // neutral border.
        var statusIconColor =
            turboColors().divider
        // Style handed to the status text shown at the end of the row
        var statusStyle = SystemStatusStyle.Default
        // title, icon, text and textColor are declared without initial values. Kotlin accepts this
        // only because every branch of the exhaustive when assigns all four, so adding a
        // DiagnosticsAction value requires a new branch that sets each of them.
        var title: Int
        var icon: Int

        var text: String
        var textColor: Color
        // Only warning states react to a click
        val clickAction: (() -> Unit)? =
            when (hStatus) {
                DiagnosticsAction.ErrorHealth -> {
                    text = stringResource(R.string.warningIcon)
                    textColor = turboColors().warning
                    statusIconColor = turboColors().warning
                    statusStyle = SystemStatusStyle.Warning
                    title = R.string.eventDetected
                    icon = R.drawable.ic_warning
                    onAction
                }
                // Default, Cancel and Run are all shown as healthy. They leave the border and
                // status style at their defaults and yield no click handler, so the row is not
                // clickable.
                DiagnosticsAction.OkHealth, DiagnosticsAction.Default, DiagnosticsAction.Cancel, DiagnosticsAction.Run -> {
                    text = stringResource(R.string.healthyIcon)
                    textColor = turboColors().success
                    title = R.string.healthy
                    icon = R.drawable.ic_healthy_status
                    null
                }
                // UpdateNeeded uses the same warning icon and colours as Warning but a different
                // status style and title. A click opens the firmware (a warning the event log)
                // through the same onAction.
                DiagnosticsAction.NoneHealth -> {
                    title = R.string.updateNeeded
                    text = stringResource(R.string.updateNeeded)
                    textColor = turboColors().warning
                    statusIconColor = turboColors().warning
                    statusStyle = SystemStatusStyle.UpdateNeeded
                    icon = R.drawable.ic_warning
                    onAction
                }
            }
        // The offline override applies only to states without a click handler, so warnings still
        // show when disconnected. For example, Run with isConnected false shows the disconnected
        // title, icon and text in the disabled colour, while ErrorHealth with isConnected false
        // keeps "event detected". statusStyle and the border colour are not touched here.
        if (clickAction == null && !isConnected) {
            text =  stringResource(R.string.disconnectedBikeStatus)
            textColor = turboColors().disabled
            title =   R.string.disconnected
            icon = R.drawable.ic_bike_status_disconnected
        }

        // The status text doubles as the icon's content description, and textColor tints the icon.
        // For warning states, onClick wraps clickAction in a three-argument lambda that ignores
        // its arguments; otherwise onClick is null.
        listRenderer.render(
            listTitleId = R.string.system,
            borderColor = statusIconColor,
            listItems = listOf(
                StyledListGroupItemHolder(
                    listGroupIcon = StyledListGroupIcon(
                        id = icon,
                        contentDescription = text,
                        tint = textColor
                    ),
                    titleId = title,
                    holderContent = ListItem.GenericItem(
                        testTag = screenNameWithSuffix("system_text"),
                        content = { _, _, _, _, _ ->
                            SystemStatusContent(statusStyle)
                        },
                        onClick = if (clickAction != null) { { _, _, _ -> clickAction() } } else null,
                    )
                )
            ),
            testTag = screenNameWithSuffix("system_group")
        )
    }
}
