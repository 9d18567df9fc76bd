/*
 * Small composables for the bike ownership screen: a rider care button, a purchase date list row,
 * a read-only second-hand checkbox, an unregister button with its description, and the unregister
 * confirmation dialog. None of them holds state. Each user interaction becomes a
 * BikeOwnershipAction that is handed to the caller's processUiAction callback. Unregistering takes
 * two steps: the button sends ShowUnregisterDialog(bike), and the dialog then sends
 * UnregisterConfirmed(bike) on confirm or Back on cancel. Every element gets a test tag built by
 * BikeOwnershipScreen.screenNameWithSuffix, so UI tests can find it by a stable name.
 */
package com.dorsavia.android.ui.composables.bike.bikeownership

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipAction
import com.dorsavia.bikes.database.Bike
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.checkbox.Checkbox
import com.dorsavia.design.components.dialog.AlertDialog
import com.dorsavia.design.components.list.ListContainer
import com.dorsavia.design.components.list.StyledListGroupItemHolder
import com.dorsavia.design.components.text.Text

@Composable
fun RiderCareButton(processUiAction: (BikeOwnershipAction) -> Unit) {
    // The click lambda is remembered with processUiAction as its key, so the same instance is
    // reused across recompositions until the callback itself changes.
    TextButton(
        label = stringResource(id = R.string.contactRiderCare),
        onClick = remember(processUiAction) { { processUiAction(BikeOwnershipAction.Dismiss) } },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        testTag = BikeOwnershipScreen.screenNameWithSuffix("rider_care_button"),
        style = ButtonStyle.FilledButtonStyle
    )
}

@Composable
fun PurchaseDate(
    purchaseDate: String
) {
    ListContainer(
        modifier = Modifier.padding(top = 16.dp)
    ) {
        // A one-item list whose title is the purchased string resource formatted with purchaseDate
        // as its only argument; the date string is inserted as given, with no parsing or
        // formatting here.
        render(
            listItems = listOf(
                StyledListGroupItemHolder(
                    titleFormatArgs = listOf(purchaseDate),
                    titleId = R.string.purchased
                )
            ),
            testTag = BikeOwnershipScreen.screenNameWithSuffix("purchase_date")
        )
    }
}

/**
 * The modifier has no default, so the caller always decides this row's size and placement.
 */
@Composable
fun SecondHandCheckbox(
    isSecondHand: Boolean,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Disabled and given no change handler, so the checkbox only shows isSecondHand and the
        // user cannot toggle it here.
        Checkbox(
            checked = isSecondHand,
            enabled = false,
            testTag = BikeOwnershipScreen.screenNameWithSuffix("second_hand_checkbox"),
        )

        val toggleText = stringResource(R.string.iBoughtThisBikeSecond)
        Text(
            text = toggleText,
            style = LocalTypography.current.body,
            color = LocalColors.current.secondary,
            testTag = BikeOwnershipScreen.screenNameWithSuffix("second_hand_text")
        )
    }
}

@Composable
fun UnregisterContent(
    bike: Bike,
    isUnregisterInProgress: Boolean,
    processUiAction: (BikeOwnershipAction) -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
    ) {
        // The click only asks for the confirmation dialog with this bike; nothing is unregistered
        // until UnregisterDialog confirms. While isUnregisterInProgress is true, the button shows
        // its loading state.
        TextButton(
            label = stringResource(R.string.unregister),
            onClick = { processUiAction(BikeOwnershipAction.ShowUnregisterDialog(bike)) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            loading = isUnregisterInProgress,
            testTag = BikeOwnershipScreen.screenNameWithSuffix("unregister_button"),
            style = ButtonStyle.OutlinedButtonStyle
        )

        Text(
            text = stringResource(R.string.thisWillUnregisterYourBike),
            color = LocalColors.current.secondary,
            style = LocalTypography.current.body,
            testTag = BikeOwnershipScreen.screenNameWithSuffix("unregister_description")
        )
    }
}

@Composable
fun UnregisterDialog(
    bike: Bike,
    processUiAction: (BikeOwnershipAction) -> Unit
) {
    // Confirm sends UnregisterConfirmed with the same bike. The cancel button and a dismiss
    // request from outside the dialog both send Back, so the two ways of leaving are handled the
    // same way.
    AlertDialog(
        title = stringResource(R.string.areYouSure),
        body = stringResource(R.string.ifYouContinueYourBike),
        confirmButtonText = stringResource(R.string.unregister),
        onConfirmButtonClick = { processUiAction(BikeOwnershipAction.UnregisterConfirmed(bike)) },
        testTag = BikeOwnershipScreen.screenNameWithSuffix("unregister_alert"),
        dismissButtonText = stringResource(R.string.cancel),
        onDismissButtonClick = remember(processUiAction) { { processUiAction(BikeOwnershipAction.Back) } },
        onDismissRequest = remember(processUiAction) { { processUiAction(BikeOwnershipAction.Back) } }
    )
}
