/*
 * Draws a button's icon as a composable lambda object, tinted with the label color from a shared
 * mutable TextFieldColors state.
 */
package com.dorsavia.design.components.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.dorsavia.design.components.icon.TintedIcon

class ButtonIconContent(
    private val iconContentDescription: String?,
    private val internalState: MutableState<TextFieldColors>,
    private val testTag: String,
    private val iconId: Int?,
    private val iconTestTag: String?,
) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    val contentDescription = iconContentDescription ?: ""
    var modifier: Modifier = Modifier
    if (iconTestTag != null) {
      modifier = modifier.testTag(iconTestTag)
    }
    // A null iconId returns before TintedIcon runs, so nothing is drawn; otherwise the icon's tag
    // is derived, e.g. testTag "search" gives "search_button_icon".
    TintedIcon(
        id = iconId ?: return,
        modifier = modifier,
        contentDescription = contentDescription,
        tint = internalState.value.labelColor(),
        testTag = "${testTag}_button_icon",
    )
  }
}
