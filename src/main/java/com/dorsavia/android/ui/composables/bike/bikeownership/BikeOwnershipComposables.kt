/*
 * Compose building blocks for a bike ownership screen: an asynchronously loaded bike photo, the
 * bike's name and serial number, and a registration prompt with an info card, a second-hand
 * checkbox row and a register button. showBikeDetails stacks the photo above the text in a
 * horizontally centered column, while showRegisterPrompt pins the card to the top and the button
 * group to the bottom of the available space. No state is held here; the caller supplies the
 * button label resource id, the loading flag and the click callback, which pass straight through
 * to the button.
 */
package com.dorsavia.android.ui.composables.bike.bikeownership

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dorsavia.android.R
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.buttons.ButtonStyle.FilledButtonStyle
import com.dorsavia.design.components.card.Card
import com.dorsavia.design.components.checkbox.Checkbox
import com.dorsavia.design.components.text.Text

@Composable
fun showBikePhoto(photoUrl: String?) {
    // Placeholder, error and fallback share one drawable, so an in-progress load, a failed load
    // and a null photoUrl all look the same. The image takes 75% of the available width and 20% of
    // the available height.
    AsyncImage(
        modifier = Modifier
            .fillMaxWidth(0.75f)
            .fillMaxHeight(0.2f),
        model = ImageRequest.Builder(LocalContext.current)
            .data(photoUrl)
            .build(),
        contentDescription = stringResource(R.string.bikeImage),
        placeholder = painterResource(id = R.drawable.ic_bike_placeholder),
        error = painterResource(id = R.drawable.ic_bike_placeholder),
        fallback = painterResource(id = R.drawable.ic_bike_placeholder),
        contentScale = ContentScale.Fit
    )
}

@Composable
fun showBikeNameAndSerial(name: String, serialNumber: String) {
    // The name wraps to at most two lines.
    Text(
        text = name,
        modifier = Modifier
            .padding(top = 16.dp),
        testTag = "bike_name_text",
        style = LocalTypography.current.label,
        textAlign = TextAlign.Center,
        maxLines = 2
    )
    // The localized label is joined to the serial with a colon and a space, so a serial of 123 is
    // shown after the label as ": 123". Clip cuts anything past two lines without an ellipsis.
    Text(
        text = "${stringResource(R.string.sn)}: $serialNumber",
        modifier = Modifier
            .padding(vertical = 8.dp),
        testTag = "bike_sn_text",
        style = LocalTypography.current.body,
        textAlign = TextAlign.Center,
        maxLines = 2,
        overflow = TextOverflow.Clip
    )
}

@Composable
fun showBikeDetails(photoUrl: String?, serialNumber: String, name: String) {
    // Full width plus CenterHorizontally keeps the photo and both text lines centered on the
    // screen.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
    ) {
        showBikePhoto(photoUrl)
        showBikeNameAndSerial(name, serialNumber)
    }
}

@Composable
fun showRegisterPrompt(registerBikeButtonTextId: Int, isRegistering: Boolean, onClick: () -> Unit) {
    // SpaceBetween on a fillMaxSize column leaves the card at the top and pushes the button group
    // to the bottom.
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier
            .fillMaxSize()
    ) {
        val title = stringResource(R.string.registerYourBike)
        val description = stringResource(R.string.thisBikeHasNotBeen)
        Card(
            title = title,
            text = description,
            modifier = Modifier
                .padding(top = 46.dp),
            testTag = "register_card"
        )
        // registerBikeButtonTextId must name a string resource, because it is resolved with
        // stringResource inside the button.
        showRegisterBikeButton(registerBikeButtonTextId, isRegistering, onClick)
    }
}

@Composable
fun showRegisterBikeButton(
    registerBikeButtonTextId: Int,
    isRegistering: Boolean,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(16.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(start = 6.dp, bottom = 32.dp)
        ) {
            Checkbox(
                modifier = Modifier
                    .size(20.dp)
                    .padding(end = 16.dp),
                testTag = "second_hand_checkbox"
            )
            Text(
                text = stringResource(R.string.iBoughtThisBikeSecond),
                testTag = "second_hand_text",
                style = LocalTypography.current.body,
                color = LocalColors.current.secondary
            )
        }
        // The button spans the column's width inside its 16dp padding, and isRegistering drives
        // its loading indicator.
        TextButton(
            label = stringResource(id = registerBikeButtonTextId),
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth(1f),
            testTag = "register_bike_button",
            style = FilledButtonStyle,
            loading = isRegistering
        )
    }
}
