/*
 * Builds the bike page's option rows from the enabled flags of BikeScreenOptions and hands the
 * finished list to the caller's content lambda, which decides how to draw it. BikeMenu resolves
 * each row's content description during composition and passes everything else to createMenuItem.
 * createMenuItem wraps those values in a StyledListGroupItemHolder with a trailing chevron item,
 * and tapping that chevron runs the row's lambda. Each lambda sends one NavigateToTab action for
 * its own screen. The list is rebuilt on every recomposition, so flipping a flag adds or removes
 * its row the next time BikeMenu runs.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.navigation.Screen as Screen3
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeScreenOptions
import com.dorsavia.design.components.list.ListItem
import com.dorsavia.design.components.list.StyledListGroupIcon
import com.dorsavia.design.components.list.StyledListGroupItemHolder

// The bike page's options menu.

@Composable
fun BikeMenu(
    bikeScreenOptions: BikeScreenOptions,
    hasFirmwareUpdate: Boolean,
    processUiAction: (BikePageAction2) -> Unit,
    content: @Composable (List<StyledListGroupItemHolder>) -> Unit
) {
    // Rows are appended in the order of the if blocks below, so that order is the menu order:
    // status, settings, tune, display settings, security, ownership, service, support. With every
    // flag false the list stays empty, and content is still called with it.
    val menuItems: List<StyledListGroupItemHolder> =
        mutableListOf<StyledListGroupItemHolder>().apply {
            if (bikeScreenOptions.isBikeStatusEnabled) {
                // Only this row passes hasFirmwareUpdate. Every other row keeps the default of
                // false, which createMenuItem maps to no badge.
                createMenuItem(
                    iconId = R.drawable.ic_advanced_diagnostics,
                    contentDescription = stringResource(R.string.advancedDiagnostics),
                    titleId = R.string.bikeStatus,
                    subTitleId = R.string.systemHealthBatteryHealthMotor,
                    hasFirmwareUpdate = hasFirmwareUpdate
                ) {
                    processUiAction(BikePageAction2.NavigateToTab(Screen3.BikeStatus))
                }.apply(::add)
            }
            // Each block ends with .apply(::add). Inside the outer apply, that reference is bound
            // to the list being built, so apply runs add on the new holder and appends it.
            if (bikeScreenOptions.isBikeSettingsEnabled) {
                createMenuItem(
                    iconId = R.drawable.ic_bike_settings,
                    contentDescription = stringResource(R.string.settings),
                    titleId = R.string.settings,
                    subTitleId = R.string.bikeSettings
                ) {
                    processUiAction(BikePageAction2.NavigateToTab(Screen3.BikeSettings))
                }.apply(::add)
            }
            if (bikeScreenOptions.isTuneEnabled) {
                createMenuItem(
                    iconId = R.drawable.ic_tune,
                    contentDescription = stringResource(R.string.tune),
                    titleId = R.string.tune,
                    subTitleId = R.string.motorTuneAndMore
                ) {
                    processUiAction(BikePageAction2.NavigateToTab(Screen3.BikeTune))
                }.apply(::add)
            }
            if (bikeScreenOptions.isDisplaySettingsEnabled) {
                createMenuItem(
                    iconId = R.drawable.ic_display_settings,
                    contentDescription = stringResource(R.string.displaySettings),
                    titleId = R.string.displaySettings,
                    subTitleId = R.string.screensDisplayBrightnessStealthMode
                ) {
                    processUiAction(BikePageAction2.NavigateToTab(Screen3.BikeDisplaySettings))
                }.apply(::add)
            }
            if (bikeScreenOptions.isSecurityEnabled) {
                createMenuItem(
                    iconId = R.drawable.ic_lock,
                    contentDescription = stringResource(R.string.security),
                    titleId = R.string.security,
                    subTitleId = R.string.systemLockBatteryLockBike
                ) {
                    processUiAction(BikePageAction2.NavigateToTab(Screen3.BikeSecurity))
                }.apply(::add)
            }
            if (bikeScreenOptions.isOwnershipEnabled) {
                createMenuItem(
                    iconId = R.drawable.ic_ownership,
                    contentDescription = stringResource(R.string.ownership),
                    titleId = R.string.ownership,
                    subTitleId = R.string.registrationWarrantyComponentsEtc
                ) {
                    processUiAction(BikePageAction2.NavigateToTab(Screen3.BikeOwnership))
                }.apply(::add)
            }
            if (bikeScreenOptions.isServiceEnabled) {
                createMenuItem(
                    iconId = R.drawable.ic_service,
                    contentDescription = stringResource(R.string.service),
                    titleId = R.string.service,
                    subTitleId = R.string.servicePlansServiceHistoryEtc
                ) {
                    processUiAction(BikePageAction2.NavigateToTab(Screen3.BikeService))
                }.apply(::add)
            }
            if (bikeScreenOptions.isSupportEnabled) {
                createMenuItem(
                    iconId = R.drawable.ic_support,
                    contentDescription = stringResource(R.string.support),
                    titleId = R.string.support,
                    subTitleId = R.string.tutorialsManualsContactFaq
                ) {
                    processUiAction(BikePageAction2.NavigateToTab(Screen3.BikeSupport))
                }.apply(::add)
            }
        }
    // Runs once each time BikeMenu composes, with the finished list typed as a read-only List;
    // drawing the rows is left to the caller.
    content(menuItems)
}

/**
 * Only builds the holder. The icon carries the already resolved description, while the title and
 * subtitle stay resource ids. The chevron item's click handler ignores its three arguments and
 * calls onSubNavigationClicked.
 */
@Composable
fun createMenuItem(
    iconId: Int,
    contentDescription: String,
    titleId: Int,
    subTitleId: Int,
    hasFirmwareUpdate: Boolean = false,
    onSubNavigationClicked: () -> Unit,
): StyledListGroupItemHolder {
    // The chevron takes a drawable, a string resource for its description and the fixed test tag
    // "chevron", so every row's chevron carries the same tag.
    return StyledListGroupItemHolder(
        listGroupIcon = StyledListGroupIcon(
            id = iconId,
            contentDescription = contentDescription,
            null
        ),
        titleId = titleId,
        subTitleId = subTitleId,
        holderContent = ListItem.IconItem(
            R.drawable.ic_chevron,
            R.string.rightChevron,
            "chevron",
            { _, _, _ -> onSubNavigationClicked() }
        ),
        showBadge = hasFirmwareUpdate
    )
}
