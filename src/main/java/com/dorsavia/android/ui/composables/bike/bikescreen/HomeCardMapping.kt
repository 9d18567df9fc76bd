/*
 * Maps a HomeCard onto the design system's CardInfo, binding each button and the close icon to a
 * BikePageAction2 sent through processUiAction. Button clicks go through dispatchSectionAction,
 * which turns a CardAction into one BikePageAction2 and passes it to the same callback. The close
 * click sends RemoveCardClicked, identified by the bike serial and card key, only when the card is
 * dismissible.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.res.stringResource
import app.navigation.Screen
import com.dorsavia.android.R
import com.dorsavia.android.repositories.CardAction
import com.dorsavia.android.repositories.CardType
import com.dorsavia.android.repositories.HomeCard
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeScreenOptions
import com.dorsavia.design.components.card.CardInfo
import com.dorsavia.design.components.list.ListItem
import com.dorsavia.design.components.list.StyledListGroupIcon
import com.dorsavia.design.components.list.StyledListGroupItemHolder

/**
 * Title and subtitle arrive as resolved strings, while the icon, icon description and button
 * labels stay resource ids taken from the card and its CardAction values.
 */
@Stable
internal fun HomeCard.mapToCardInfo(
    title: String,
    subTitle: String,
    serialNumber: String,
    processUiAction: (BikePageAction2) -> Unit,
    cardKey: CardType,
    releaseNotesUrl: String?,
): CardInfo {
    // Example: a primary WHATS_NEW action with a null releaseNotesUrl fails takeIf, so
    // primaryButtonTextId is null; any other primary action keeps its id whatever the URL.
    return CardInfo(
        icon = iconId,
        iconContentDescription = iconDescriptionId,
        title = title,
        text = subTitle,
        // "What's new" shows only with release notes to open (as BikeScreenContent labels it).
        primaryButtonTextId = primaryButtonAction?.takeIf { it != CardAction.FIRMWARE_UPDATE_CARD_WHATS_NEW_ACTION || releaseNotesUrl != null }?.id,
        onPrimaryButtonClick = {
            primaryButtonAction?.let {
                // A WHATS_NEW action carries the picked bundle's release notes URL.
                dispatchSectionAction(it, processUiAction, releaseNotesUrl)
            }
        },
        secondaryButtonTextId = secondaryButtonAction?.id,
        onSecondaryButtonClick = {
            secondaryButtonAction?.let {
                // The secondary slot always passes a null URL, so a WHATS_NEW action placed here
                // would dispatch WhatsNew(null).
                dispatchSectionAction(it, processUiAction, null)
            }
        },
        closeButtonVisibility = isDismissible,
        onCloseClick = {
            if (isDismissible) {
                // isDismissible is checked again inside the click, so a non-dismissible card never
                // emits RemoveCardClicked.
                processUiAction(
                    BikePageAction2.RemoveCardClicked(
                        serialNumber = serialNumber,
                        infoCardKey = cardKey
                    )
                )
            }
        }
    )
}

/**
 * The when has no else branch, so every CardAction value needs a case here; the chosen action is
 * handed to processUiAction through let.
 */
fun dispatchSectionAction(
    sectionAction: CardAction,
    processUiAction: (BikePageAction2) -> Unit,
    releaseNotesUrl: String?
) = when (sectionAction) {
    CardAction.ENABLE_SYSTEM_LOCK_CARD_ACTION -> BikePageAction2.LockToggleClicked
    CardAction.FIRMWARE_UPDATE_CARD_FIND_RETAILER_ACTION -> BikePageAction2.GetSoftwareUpdates
    CardAction.FIRMWARE_UPDATE_CARD_DOWNLOAD_AND_INSTALL_ACTION -> BikePageAction2.NavigateToTab(Screen.Firmware)
    CardAction.REGISTRATION_CARD_ACTION -> BikePageAction2.NavigateToTab(Screen.BikeOwnership)
    CardAction.DEBUG_CARD_ACTION -> BikePageAction2.NavigateToTab(Screen.Debug)
    // This is the only branch that reads releaseNotesUrl.
    CardAction.FIRMWARE_UPDATE_CARD_WHATS_NEW_ACTION -> BikePageAction2.WhatsNew(releaseNotesUrl)
}.let(processUiAction)
