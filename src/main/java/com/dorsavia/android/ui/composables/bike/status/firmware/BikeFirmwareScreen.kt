/*
 * Renders the bike firmware screen: a warning card about connection, network or battery
 * conditions, a list of per-component firmware states, the selected bundle and, when an update
 * exists, an install or retailer button plus a release-notes link. State arrives as
 * BikeFirmwareScreenState through the base screen. User taps leave as BikeFirmwareAction through
 * processUiAction. The one navigation effect handled, OpenBrowser, becomes an ACTION_VIEW intent.
 * Each private composable reads only the slice of state passed to it, and test tags are built
 * through screenTestTag from short suffixes.
 */
package com.dorsavia.android.ui.composables.bike.status.firmware

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.bike.BikeModels.BikeFirmwareBundle
import app.bike.BikeModels.FirmwareState
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareNavigationEvent
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareScreenState
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareViewModel
import com.dorsavia.android.ui.viewmodels.bikes.firmware.isBikeConnecting
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.card.Card
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.list.ListContainer
import com.dorsavia.design.components.list.ListItem
import com.dorsavia.design.components.list.ListItemRenderer
import com.dorsavia.design.components.list.StyledListGroupItemHolder
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.ClickableText
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import com.dorsavia.turbowrapper.util.turboColors
import kotlinx.coroutines.flow.SharedFlow
import com.dorsavia.android.utils.startActivityOrToast

/**
 * A singleton object that binds the four generic types of BaseStateScreen; it holds no state of
 * its own, so every value shown comes from the viewState argument.
 */
object BikeFirmwareScreen :
    BaseStateScreen<BikeFirmwareScreenState, BikeFirmwareAction, BikeFirmwareNavigationEvent, BikeFirmwareViewModel>() {
    override fun screenName(): String = "bike_firmware_screen"

    /**
     * Thin wrapper over the inherited screenNameWithSuffix, so tags built here all take the same
     * screen-derived form from a short suffix.
     */
    private fun screenTestTag(suffix: String) = screenNameWithSuffix(suffix)

    @Composable
    override fun Screen(
        viewState: BikeFirmwareScreenState,
        processUiAction: (BikeFirmwareAction) -> Unit,
        uiEffectFlow: SharedFlow<BikeFirmwareNavigationEvent>,
    ) {
        // The context is captured during composition because the effect lambda runs later, outside
        // a composable scope where LocalContext cannot be read.
        val context = LocalContext.current
        WatchEffectFlow(uiEffectFlow) {
            // The when covers the single navigation event type; OpenBrowser's uri goes into an
            // ACTION_VIEW intent, so the system picks the app that handles that uri.
            when (it) {
                is BikeFirmwareNavigationEvent.OpenBrowser ->
                    context.startActivityOrToast(Intent(Intent.ACTION_VIEW, it.uri))
            }
        }

        Scaffold(
            topBar = {
                TopAppBar(
                    titleId = R.string.firmware,
                    testTag = screenTestTag("bike_ota_top_bar"),
                    navigationIcon = TopBarItem.Icon(
                        iconId = R.drawable.ic_back,
                        contentDescription = R.string.back,
                        testTag = screenTestTag("bike_ota_back_button"),
                        onClick = {
                            processUiAction(BikeFirmwareAction.Back)
                        }
                    )
                )
            },
        ) {
            // Layout order from top to bottom is status card, component and bundle lists, then
            // update info and release notes; the last two appear only once a selected bundle with
            // a non-null inner bundle exists.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp)
            ) {
                StatusCard(viewState)

                // selectedBundle wraps the firmware bundle together with update flags; both the
                // wrapper and its inner bundle can be null, and each is checked before use below.
                val bundle = viewState.selectedBundle
                ListContainer(
                    modifier = Modifier.padding(bottom = 32.dp),
                ) {
                    // Component rows render even without a bundle: each row then gets a null state
                    // and shows "--". While the bike is connecting, spinners replace all three
                    // statuses instead.
                    FirmwareComponents(
                        item = this,
                        bundle = bundle?.bundle,
                        isLoading = viewState.isBikeConnecting,
                    )
                    // The bundle list joins the same container only when an inner bundle exists,
                    // so with no bundle the container holds just the component rows.
                    bundle?.bundle?.let { firmwareBundle ->
                        BundleList(
                            item = this,
                            bundle = firmwareBundle,
                            processUiAction = processUiAction,
                        )
                    }
                }

                val item = bundle?.bundle
                // When hasUpdate is false, no update text or button appears. When hasUpdate is
                // true, canUserPerformUpdate picks the download button, otherwise the retailer
                // button. Release notes do not depend on hasUpdate and need only a non-null url.
                if (bundle != null && item != null) {
                    // The bundle is smart-cast to non-null here because it and the item above
                    // are both checked for null.
                    if (bundle.hasUpdate) {
                        NewVersionInfo(bundle = item)
                        if (bundle.canUserPerformUpdate) {
                            DownloadButton()
                        } else {
                            FindRetailerButton(processUiAction)
                        }
                    }
                    item.releaseNotesUrl?.let {
                        ReleaseNotes(
                            url = it,
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            processUiAction = processUiAction,
                        )
                    }

                }
            }
        }
    }

    @Composable
    private fun FirmwareComponents(
        item: ListItemRenderer,
        bundle: BikeFirmwareBundle?,
        isLoading: Boolean
    ) {
        // Three rows in fixed order: motor, display, battery; the display row reads the hmi field
        // of componentsFirmwareStatus. The short testTag strings are reused by createListItem and
        // ComponentStatus to build the row, text and icon tags.
        item.render(
            listTitleId = R.string.currentFirmware,
            testTag = screenTestTag("bike_firmware_components"),
            listItems = listOf(
                createListItem(
                    testTag = "motor",
                    componentFirmware = bundle?.componentsFirmwareStatus?.motor,
                    title = R.string.motor,
                    isLoading = isLoading,
                ),
                createListItem(
                    testTag = "display",
                    componentFirmware = bundle?.componentsFirmwareStatus?.hmi,
                    title = R.string.display,
                    isLoading = isLoading,
                ),
                createListItem(
                    testTag = "battery",
                    componentFirmware = bundle?.componentsFirmwareStatus?.battery,
                    title = R.string.battery,
                    isLoading = isLoading,
                )
            )
        )
    }

    @Composable
    private fun BundleList(
        item: ListItemRenderer,
        bundle: BikeFirmwareBundle,
        processUiAction: (BikeFirmwareAction) -> Unit,
    ) {
        // A single row shows the bundle name as a format argument of R.string.blank. Tapping its
        // icon dispatches OpenStoreFinder, and the three click parameters are ignored.
        item.render(
            listTitleId = R.string.firmwareBundle,
            testTag = screenTestTag("bundle_item_test_list"),
            listItems = listOf(
                StyledListGroupItemHolder(
                    titleId = R.string.blank,
                    titleFormatArgs = listOf(bundle.name),
                    holderContent = ListItem.IconItem(
                        contentDescriptionId = R.string.firmwareBundle,
                        testTag = screenTestTag("bundle_chevron_tag"),
                        onClick = { _, _, _ ->
                            processUiAction(BikeFirmwareAction.OpenStoreFinder)
                        }
                    )
                )
            )
        )
    }


    @Composable
    private fun DownloadButton() {
        TextButton(
            label = stringResource(R.string.downloadAndInstall),
            onClick = {},
            style = ButtonStyle.FilledButtonStyle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 16.dp),
            testTag = screenTestTag("download_and_install_button"),
        )
    }

    /**
     * Shown in place of the download button when an update exists but the user cannot perform it
     * themselves.
     */
    @Composable
    private fun FindRetailerButton(
        processUiAction: (BikeFirmwareAction) -> Unit,
    ) {
        TextButton(
            label = stringResource(R.string.findARetailer),
            style = ButtonStyle.FilledButtonStyle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 16.dp),
            testTag = screenTestTag("find_retailer_nearby_button"),
            onClick = { processUiAction(BikeFirmwareAction.Load) }
        )
    }

    @Composable
    private fun createListItem(
        componentFirmware: FirmwareState?,
        title: Int,
        testTag: String,
        isLoading: Boolean,
    ): StyledListGroupItemHolder {
        return StyledListGroupItemHolder(
            titleId = title,
            holderContent = ListItem.GenericItem(
                testTag = screenTestTag("${testTag}_item_test_tag"),
                content = { _, _, _, _, _ -> ComponentStatus(componentFirmware, testTag, isLoading) },
            )
        )
    }

    @Composable
    private fun ComponentStatus(
        status: FirmwareState?,
        testTag: String,
        isLoading: Boolean,
    ) {
        // isLoading overrides the status entirely: while it is true, neither text nor icon is
        // drawn, whatever the state is.
        if (isLoading) {
            ProgressIndicator(
                progressIndicatorStyle = IndicatorSize.ExtraSmall.INSTANCE,
                color = LocalColors.current.onPrimary
            )
        } else {
            // UP_TO_DATE and NOT_AVAILABLE both read as up to date, OUTDATED reads as update
            // available, and null or any other state reads as "--". StatusIcon repeats the same
            // grouping, so text and icon agree.
            val description = when (status) {
                FirmwareState.UP_TO_DATE,
                FirmwareState.NOT_AVAILABLE,
                    -> stringResource(R.string.upToDate)

                FirmwareState.OUTDATED -> stringResource(R.string.updateAvailable)
                else -> "--"
            }
            Text(
                text = description,
                testTag = screenTestTag("${testTag}_item_text_test_tag"),
                style = LocalTypography.current.label
            )
            // The icon follows the text inside the same row content. Its tag is passed without
            // going through screenTestTag here.
            StatusIcon(
                status = status,
                testTag = "${testTag}_item_icon_test_tag"
            )
        }
    }

    @Composable
    private fun StatusIcon(
        status: FirmwareState?,
        testTag: String,
    ) {
        // -1 marks a status that has no icon
        val icon = when (status) {
            FirmwareState.UP_TO_DATE,
            FirmwareState.NOT_AVAILABLE,
                -> R.drawable.ic_healthy_status

            FirmwareState.OUTDATED -> R.drawable.ic_update
            else -> -1
        }
        // With -1 as the no-icon marker, a null or unmapped state renders only the "--" text and
        // no icon.
        if (icon != -1) {
            // The tint follows the same grouping as the icon: the healthy icon takes the success
            // color and the update icon takes the warning color.
            val tint = when (status) {
                FirmwareState.UP_TO_DATE,
                FirmwareState.NOT_AVAILABLE,
                    -> turboColors().success

                FirmwareState.OUTDATED -> turboColors().warning
                else -> LocalColors.current.outline
            }
            TintedIcon(
                id = icon,
                contentDescription = stringResource(R.string.icon),
                testTag = testTag,
                tint = tint,
            )
        }
    }

    @Composable
    private fun StatusCard(
        viewState: BikeFirmwareScreenState,
    ) {
        // Branches are checked in order and the first match wins. A disconnected bike therefore
        // hides the network and battery warnings, and being offline hides the charging and
        // low-battery ones. At most one card shows, and none when every check fails.
        val cardText = when {

            // The nullable type check against Connected? is true for null, so a null connection
            // state counts as connected here and falls through to the later checks. Only a
            // non-null state that is not Connected shows this card, with the bike's display name
            // or an empty string.
            viewState.connectionState !is BikeConnectionState.Connected? -> {
                CardInfo(
                    icon = R.drawable.ic_connect,
                    fallback = R.string.connectBike,
                    title = stringResource(R.string.connectBike),
                    text = stringResource(
                        R.string.pleaseConnectYourToBe,
                        viewState.connectionState?.bike?.displayName.orEmpty()
                    ),
                    testTag = screenTestTag("disconnected_bike")
                )
            }

            // Comparing with == false here, and with == true below, means a null flag never
            // triggers its card; only a known value does.
            viewState.hasNetworkConnection == false -> {
                CardInfo(
                    icon = R.drawable.ic_offline,
                    fallback = R.string.pleaseConnectToTheInternetToBe,
                    title = stringResource(R.string.offline),
                    text = stringResource(R.string.pleaseConnectToTheInternetToBe),
                    testTag = screenTestTag("network_offline"),
                )
            }

            viewState.isBikeCharging == true -> {
                CardInfo(
                    icon = R.drawable.ic_battery_charging,
                    fallback = R.string.duringTheBatteryChargingThe,
                    title = stringResource(R.string.batteryCharging),
                    text = stringResource(R.string.duringTheBatteryChargingThe),
                    testTag = screenTestTag("bike_charging"),
                )
            }

            viewState.isBikeLowBattery == true -> {
                CardInfo(
                    icon = R.drawable.ic_battery_low,
                    fallback = R.string.toAvoidAnyIssuesDuringTheUpdateItsRecommendedToChargeTheBattery,
                    title = stringResource(R.string.batteryLowChargeLevel),
                    text = stringResource(
                        R.string.toAvoidAnyIssuesDuringTheUpdateItsRecommendedToChargeTheBattery,
                    ),
                    testTag = screenTestTag("bike_low_battery"),
                )
            }

            viewState.isPhoneLowBattery == true -> {
                CardInfo(
                    icon = R.drawable.ic_mobile,
                    fallback = R.string.toAvoidAnyIssuesDuringTheUpdateItsRecommendedToChargeThePhone,
                    title = stringResource(R.string.phoneBatteryLowChargeLevel),
                    text = stringResource(
                        R.string.toAvoidAnyIssuesDuringTheUpdateItsRecommendedToChargeThePhone
                    ),
                    testTag = screenTestTag("phone_battery_low"),
                )
            }

            else -> null
        }

        // CardInfo's fallback string id becomes the icon's content description, and a null title
        // or text is shown as empty.
        if (cardText != null) {
            // The card info tag already carries the screen prefix; the card prefixes it once more
            Card(
                modifier = Modifier
                    .padding(bottom = 32.dp)
                    .testTag(cardText.testTag),
                testTag = screenTestTag(cardText.testTag),
                icon = cardText.icon,
                iconContentDescription = cardText.fallback,
                title = cardText.title.orEmpty(),
                text = cardText.text.orEmpty(),
            )
        }
    }

    @Composable
    private fun NewVersionInfo(
        bundle: BikeFirmwareBundle
    ) {
        // The heading formats the bundle name into R.string.newFirmware; the description under it
        // is fixed text that does not depend on the bundle.
        Text(
            text = stringResource(R.string.newFirmware, bundle.name),
            modifier = Modifier.padding(bottom = 8.dp),
            testTag = screenTestTag("new_version_tag"),
            style = LocalTypography.current.heading,
        )

        Text(
            text = stringResource(R.string.thisUpdateIncludesBugFixes),
            testTag = screenTestTag("new_version_description_tag"),
            style = LocalTypography.current.body,
        )
    }

    @Composable
    private fun ReleaseNotes(
        url: String,
        modifier: Modifier,
        processUiAction: (BikeFirmwareAction) -> Unit,
    ) {
        // The style is pushed before appending, so the whole label is underlined in the primary
        // color. The annotation spans from 0 to the label's length, so it covers every character.
        val annotatedString = buildAnnotatedString {
            pushStyle(SpanStyle(color = LocalColors.current.primary, textDecoration = TextDecoration.Underline))
            val releasesNotesString = stringResource(R.string.releaseNotes)
            append(releasesNotesString)
            addStringAnnotation(
                tag = "releaseNotesTag",
                annotation = releasesNotesString,
                start = 0,
                end = releasesNotesString.length
            )
        }

        // The click handler ignores the tapped offset and the annotation, so a tap anywhere on the
        // label dispatches ReleaseNotes with the url. The screen itself opens nothing here; only
        // the OpenBrowser effect launches a browser.
        ClickableText(
            text = annotatedString,
            style = LocalTypography.current.heading,
            onClick = {
                processUiAction(BikeFirmwareAction.ReleaseNotes(releaseNotesUrl = url))
            },
            modifier = modifier,
            testTag = screenTestTag("release_notes_tag"),
        )
    }
}
