package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.res.stringResource
import app.navigation.Screen3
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
 * Maps a HomeCard to the design-system CardInfo. Title and subtitle arrive already resolved, while
 * the button labels stay as resource ids taken from each CardAction.
 */
@Stable
internal fun HomeCard.mapToCardInfo(
    title: String,
    subTitle: String,
    serialNumber: String,
    processUiAction: (BikePageAction2) -> Unit,
    cardKey: CardType
): CardInfo {
    return CardInfo(
        iconRes = iconId,
        iconDescriptionRes = iconDescriptionId,
        title = title,
        subTitle = subTitle,
        primaryButtonTextRes = primaryButtonAction?.id,
        onPrimaryButtonClick = {
            primaryButtonAction?.let {
                // A null releaseNotesUrl is passed here, so a WHATS_NEW action triggered from a
                // card carries no URL.
                dispatchSectionAction(it, processUiAction, null)
            }
        },
        secondaryButtonTextRes = secondaryButtonAction?.id,
        onSecondaryButtonClick = {
            secondaryButtonAction?.let {
                dispatchSectionAction(it, processUiAction, null)
            }
        },
        isDismissible = isDismissible,
        onDismiss = {
            if (isDismissible) {
                // Dismissal is reported only for dismissible cards. The serial number is sent as
                // the section, so removal is keyed by bike and card type together.
                processUiAction(
                    BikePageAction2.RemoveCardClicked(
                        section = serialNumber,
                        cardType = cardKey
                    )
                )
            }
        }
    )
}

/**
 * Turns a CardAction into exactly one BikePageAction2 and passes it to processUiAction. The when
 * is exhaustive, so a new CardAction value will not compile until it is mapped here.
 */
fun dispatchSectionAction(
    sectionAction: CardAction,
    processUiAction: (BikePageAction2) -> Unit,
    releaseNotesUrl: String?
) = when (sectionAction) {
    CardAction.OPEN_NOTIFICATIONS_PERMISSION_SETTINGS -> BikePageAction2.OpenNotificationPermissionSettings
    CardAction.GET_SOFTWARE_UPDATES -> BikePageAction2.GetSoftwareUpdates
    CardAction.GO_TO_FIRMWARE_UPDATES -> BikePageAction2.NavigateToTab(Screen3.Firmware)
    CardAction.GO_TO_OWNERSHIP -> BikePageAction2.NavigateToTab(Screen3.BikeOwnership)
    CardAction.GO_TO_DEBUG -> BikePageAction2.NavigateToTab(Screen3.Debug)
    // releaseNotesUrl is forwarded as is and may be null.
    CardAction.WHATS_NEW -> BikePageAction2.WhatsNew(releaseNotesUrl)
}.let(processUiAction)
