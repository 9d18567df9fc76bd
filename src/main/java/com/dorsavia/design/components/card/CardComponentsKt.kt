/*
 * Builds an animated, dismissible card from small composables. Card runs the show and hide
 * animation. It then picks CardHeader when both an icon and its description are given, or CardRow
 * otherwise, followed by the body text and CardButtons. Both header variants use CardTitle for the
 * title and CloseButton for the corner button. Each child builds its test tag by adding a suffix
 * to the single testTag passed into Card, for example testTag_title_text and
 * testTag_button_primary.
 */
package com.dorsavia.design.components.card

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.design.R
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.icon.IconButton
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.text.Text

/** Close button shown in the top end corner of a card, only when [closeButtonVisibility] is set. */
@Composable
fun CloseButton(
  closeButtonVisibility: Boolean,
  onCloseClick: () -> Unit,
  testTag: String,
) {
  // When hidden, nothing is composed here, so the header row holds only the icon or the title and
  // keeps no space for the button.
  if (closeButtonVisibility) {
    IconButton(
        onClick = onCloseClick,
        modifier = Modifier.padding(top = 4.dp, end = 4.dp),
        testTag = testTag + "_close_button",
    ) {
      TintedIcon(
          id = R.drawable.ic_close,
          contentDescription = stringResource(R.string.closeIcon),
          testTag = "${testTag}_icon",
      )
    }
  }
}

/**
 * A card that expands and fades in when [isVisible] becomes true and fades out and shrinks when it
 * becomes false.
 *
 * @param icon Optional icon to display above the title.
 * @param iconContentDescription Optional content description for the icon.
 * @param isVisible Controls the visibility animation of the card.
 */
@Composable
fun Card(
  modifier: Modifier = Modifier,
  testTag: String,
  icon: Int? = null,
  iconContentDescription: Int? = null,
  title: String,
  text: String,
  primaryButtonTextId: Int? = null,
  onPrimaryButtonClick: () -> Unit = {},
  secondaryButtonTextId: Int? = null,
  onSecondaryButtonClick: () -> Unit = {},
  closeButtonVisibility: Boolean = true,
  onCloseClick: () -> Unit = {},
  isVisible: Boolean = true,
) {
  // On enter, the height expands over 600 ms while the fade-in waits 900 ms, so the content
  // appears 300 ms after the expansion ends and the whole animation lasts 1500 ms. On exit the
  // order is reversed: the fade-out runs from 0 to 600 ms, then the shrink starts at 600 ms and
  // ends at 1200 ms. The caller's modifier goes to the Surface, not to this wrapper.
  AnimatedVisibility(
      visible = isVisible,
      modifier = Modifier.animateContentSize(),
      enter = expandVertically(
          animationSpec = tween(durationMillis = 600, easing = FastOutSlowInEasing)
      ) + fadeIn(
          animationSpec = tween(durationMillis = 600, delayMillis = 900, easing = LinearEasing)
      ),
      exit = fadeOut(
          animationSpec = tween(durationMillis = 600, easing = LinearEasing)
      ) + shrinkVertically(
          animationSpec = tween(durationMillis = 600, delayMillis = 600, easing = FastOutSlowInEasing)
      )
  ) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = LocalColors.current.surface,
    ) {
      // Only start padding is set here, and each child adds its own end padding, which lets the
      // close button sit closer to the edge than the text does.
      Column(modifier = Modifier.padding(start = 16.dp)) {
        // An icon id without a description, or a description without an icon, falls back to the
        // plain title row and no icon is shown.
        if (icon != null && iconContentDescription != null) {
          CardHeader(
              icon,
              iconContentDescription,
              closeButtonVisibility,
              onCloseClick,
              title,
              testTag
          )
        } else {
          CardRow(title, closeButtonVisibility, onCloseClick, testTag)
        }
        Text(
            text = text,
            modifier = Modifier.padding(end = 16.dp),
            testTag = "${testTag}_text",
        )
        // With both button ids null the row is empty and the card ends at the body text.
        CardButtons(
            primaryButtonTextId,
            onPrimaryButtonClick,
            secondaryButtonTextId,
            onSecondaryButtonClick,
            testTag
        )
      }
    }
  }
}

/**
 * Adds 8 dp of bottom padding after the caller's modifier, so any padding the caller passes sits
 * outside it.
 */
@Composable
fun CardTitle(
  title: String,
  modifier: Modifier = Modifier,
  testTag: String,
) {
  Text(
      text = title,
      modifier = modifier.padding(bottom = 8.dp),
      testTag = testTag + "_title_text",
      style = LocalTypography.current.titleStyle,
  )
}

@Composable
fun CardButtons(
  primaryButtonTextId: Int?,
  onPrimaryButtonClick: () -> Unit,
  secondaryButtonTextId: Int?,
  onSecondaryButtonClick: () -> Unit,
  testTag: String,
) {
  Row {
    // A button is composed only when its string resource id is non-null, and the primary one
    // always comes first in the row.
    if (primaryButtonTextId != null) {
      TextButton(
          label = stringResource(primaryButtonTextId),
          onClick = onPrimaryButtonClick,
          modifier = Modifier.padding(top = 16.dp, end = 16.dp),
          testTag = testTag + "_button_primary",
          style = ButtonStyle.TextOnlyButtonStyle,
      )
    }
    if (secondaryButtonTextId != null) {
      TextButton(
          label = stringResource(secondaryButtonTextId),
          onClick = onSecondaryButtonClick,
          modifier = Modifier.padding(top = 16.dp, end = 16.dp),
          testTag = testTag + "_button_secondary",
          style = ButtonStyle.TextOnlyButtonStyle,
      )
    }
  }
}

/** Header with a round icon and the close button on one line, followed by the title. */
@Composable
fun CardHeader(
  icon: Int,
  iconContentDescription: Int,
  closeButtonVisibility: Boolean,
  onCloseClick: () -> Unit,
  title: String,
  testTag: String,
) {
  Column {
    Row(
        modifier = Modifier.fillMaxWidth(1.0f),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
      // A 32 dp box clipped with a 16 dp corner radius forms a circle, filled with the surface
      // variant color behind the centered icon.
      Box(
          modifier = Modifier
              .padding(top = 16.dp)
              .size(32.dp)
              .clip(RoundedCornerShape(16.dp))
              .background(LocalColors.current.surfaceVariant)
      ) {
        TintedIcon(
            id = icon,
            contentDescription = stringResource(iconContentDescription),
            modifier = Modifier.align(Alignment.Center),
            testTag = testTag + "_icon",
        )
      }
      // SpaceBetween on the full-width row pushes the close button to the end, opposite the icon.
      CloseButton(closeButtonVisibility, onCloseClick, testTag)
    }
    // The title sits 12 dp below the icon row when the close button is shown and 16 dp below it
    // when the button is hidden.
    CardTitle(
        title,
        Modifier.padding(top = if (closeButtonVisibility) 12.dp else 16.dp, end = 16.dp),
        testTag
    )
  }
}

/** Title and close button on one line, used when the card has no icon. */
@Composable
fun CardRow(
  title: String,
  closeButtonVisibility: Boolean,
  onCloseClick: () -> Unit,
  testTag: String,
) {
  Row(
      modifier = Modifier.fillMaxWidth(1.0f),
      horizontalArrangement = Arrangement.SpaceBetween,
  ) {
    // Weight 1 gives the title all the width left after the close button, so the button stays at
    // the row's end. The end padding is 4 dp when the button follows the title and 16 dp from the
    // card edge without it.
    CardTitle(
        title,
        Modifier
            .weight(1.0f)
            .padding(top = 16.dp, end = if (closeButtonVisibility) 4.dp else 16.dp),
        testTag
    )
    CloseButton(closeButtonVisibility, onCloseClick, testTag)
  }
}
