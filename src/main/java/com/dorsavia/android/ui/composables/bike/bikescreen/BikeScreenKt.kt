/*
 * Draws the bottom controls of a bike screen in Jetpack Compose. When a bike is connected it shows
 * a row of three shortcut buttons; otherwise it shows one full-width connect button. BikeScreen
 * picks the branch. ShortcutRow builds three BikeOptionsButton instances: the outer two take
 * icons, labels and actions from the caller, and the middle one is fixed to a highlighted
 * record-ride entry. Every click goes to a caller lambda, and the connect callback also receives
 * the call-to-action object remembered in ConnectBikeButton.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.buttons.ButtonStyle.FilledButtonStyle
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.text.Text
import common.rememberCallToAction
import analytics.event.CallToAction

@Composable
fun BikeScreen(
  isConnected: Boolean,
  isConnecting: Boolean,
  @DrawableRes leftIcon: Int,
  @StringRes leftLabel: Int,
  @DrawableRes rightIcon: Int,
  @StringRes rightLabel: Int,
  leftShortcutAction: () -> Unit,
  rightShortcutAction: () -> Unit,
  mainShortcutAction: () -> Unit,
  connectToBikeAction: (callToAction: CallToAction) -> Unit
) {

  // BottomCenter pins whichever child is shown to the bottom edge of the full-screen box.
  Box(
    modifier = Modifier.fillMaxSize(),
    contentAlignment = Alignment.BottomCenter
  ) {
    // isConnected wins over isConnecting, so a connected bike always shows the shortcuts even if
    // isConnecting is still true.
    if (isConnected) {
      ShortcutRow(
        leftIconId = leftIcon,
        leftLabelId = leftLabel,
        rightIconId = rightIcon,
        rightLabelId = rightLabel,
        leftShortcutAction = leftShortcutAction,
        rightShortcutAction = rightShortcutAction,
        mainShortcutAction = mainShortcutAction
      )
    } else {
      ConnectBikeButton(isConnecting, connectToBikeAction)
    }
  }

}

@Composable
fun ShortcutRow(
  @DrawableRes leftIconId: Int,
  @StringRes leftLabelId: Int,
  @DrawableRes rightIconId: Int,
  @StringRes rightLabelId: Int,
  leftShortcutAction: () -> Unit,
  rightShortcutAction: () -> Unit,
  mainShortcutAction: () -> Unit
) {
  // The weighted children take all the width, so SpaceEvenly leaves no gaps of its own; the 8.dp
  // paddings on the outer buttons make the gaps instead.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .wrapContentHeight(),
    verticalAlignment = Alignment.Top,
    horizontalArrangement = Arrangement.SpaceEvenly
  ) {
    // The padding sits before the clip and clickable that BikeOptionsButton adds, so the 8.dp gap
    // is neither clickable nor clipped.
    BikeOptionsButton(
      modifier = Modifier
        .weight(1f, true)
        .padding(end = 8.dp),
      labelId = leftLabelId,
      iconId = leftIconId,
      onClick = leftShortcutAction
    )

    // The background uses the same 8.dp rounded shape as the later clip, so the corners match. The
    // onPrimary tint replaces the default tertiary tint, which would match this tertiary
    // background.
    BikeOptionsButton(
      modifier = Modifier
        .weight(1f, true)
        .background(LocalColors.current.tertiary, RoundedCornerShape(8.dp)),
      iconId = R.drawable.ic_play_arrow,
      labelId = R.string.recordRide,
      tint = LocalColors.current.onPrimary,
      onClick = mainShortcutAction
    )

    BikeOptionsButton(
      modifier = Modifier
        .weight(1f, true)
        .padding(start = 8.dp),
      labelId = rightLabelId,
      iconId = rightIconId,
      onClick = rightShortcutAction
    )
  }
}

@Composable
fun BikeOptionsButton(
  modifier: Modifier,
  @DrawableRes iconId: Int,
  @StringRes labelId: Int,
  onClick: () -> Unit,
  tint: Color = LocalColors.current.tertiary
) {
  // Clipping before clickable keeps the ripple inside the rounded shape. The vertical padding
  // comes after clickable, so those 16.dp count as touch area.
  Box(
    modifier
      .clip(RoundedCornerShape(8.dp))
      .clickable(onClick = onClick)
      .padding(vertical = 16.dp),
    contentAlignment = Alignment.Center
  ) {
    Column(
      Modifier.wrapContentWidth(),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.Bottom
    ) {
      // The label string doubles as the icon's content description, so the icon and the text carry
      // the same label.
      TintedIcon(
        iconId,
        stringResource(labelId),
        Modifier
          .padding(bottom = 4.dp)
          .size(24.dp),
        "bike_options_icon",
        tint
      )
      Text(
        text = stringResource(labelId),
        style = LocalTypography.current.label,
        color = tint,
        testTag = "bike_options_text"
      )
    }
  }
}

@Composable
fun ConnectBikeButton(
  isConnecting: Boolean,
  connectToBikeAction: (callToAction: CallToAction) -> Unit
) {
  // The remembered call-to-action is captured by the click lambda and passed to
  // connectToBikeAction on each tap.
  val cta = rememberCallToAction(R.string.connectBike)
  // While isConnecting is true, the button is disabled and shows the connecting label, so taps
  // during a connection attempt do not reach connectToBikeAction.
  TextButton(
    modifier = Modifier
      .fillMaxWidth()
      .padding(bottom = 24.dp),
    label = stringResource(R.string.connectBike),
    style = FilledButtonStyle,
    enabled = !isConnecting,
    onClick = { connectToBikeAction(cta) },
    loading = isConnecting,
    loadingLabel = stringResource(R.string.connecting),
    testTag = "connect_bike_button"
  )
}
