/*
 * Builds a themed Material alert dialog from plain strings, reading shapes, colors and typography
 * from the design system's composition locals. Buttons are clickable Text whose handlers are
 * wrapped in remembered action objects. Each child's test tag is the dialog's testTag plus a
 * suffix such as _title or _confirm_button. SingleButtonDialog is a preset over AlertDialog with
 * no dismiss button.
 */
package com.dorsavia.design.components.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalShapes
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.text.Text
import androidx.compose.material.AlertDialog as MaterialAlertDialog

@Composable
fun AlertDialog(title: String, body: String, confirmButtonText: String, onConfirmButtonClick: () -> Unit, dismissButtonText: String?, onDismissButtonClick: () -> Unit, onDismissRequest: () -> Unit, modifier: Modifier = Modifier, testTag: String, properties: DialogProperties = DialogProperties()) {
    // Keeping mergeDescendants false leaves the title, body and buttons as separate semantics
    // nodes, so their own test tags can still be found.
    val dialogModifier = modifier.semantics(mergeDescendants = false, properties = DialogSemanticsLambda).testTag(testTag)
    // The dismiss button is only shown when a text for it is given.
    val dismissButton: (@Composable () -> Unit)? = if (dismissButtonText != null) {
        {
            // The outer padding sits outside the click area and the inner padding inside it, so a
            // tap within the 8dp by 12dp margin around the text still counts; remember keeps one
            // DismissClickAction until the callback changes.
            Text(
                text = dismissButtonText,
                modifier = modifier
                    .padding(end = 6.dp, bottom = 6.dp)
                    .clickable(onClick = remember(onDismissButtonClick) { DismissClickAction(onDismissButtonClick) })
                    .padding(horizontal = 8.dp, vertical = 12.dp),
                testTag = "${testTag}_dismiss_button",
                style = LocalTypography.current.button,
                color = LocalColors.current.onSecondary,
            )
        }
    } else {
        // A null slot makes the Material dialog draw no dismiss button.
        null
    }
    // Theme values are read once here: onPrimary fills the background and onSecondary colors the
    // content.
    val shape = LocalShapes.current.medium
    val onPrimaryColor = LocalColors.current.onPrimary
    val onSecondaryColor = LocalColors.current.onSecondary
    MaterialAlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            Text(
                text = confirmButtonText,
                modifier = modifier
                    .padding(end = 22.dp, bottom = 6.dp)
                    .clickable(onClick = remember(onConfirmButtonClick) { ConfirmClickAction(onConfirmButtonClick) })
                    .padding(horizontal = 8.dp, vertical = 12.dp),
                testTag = "${testTag}_confirm_button",
                style = LocalTypography.current.button,
                color = LocalColors.current.onSecondary,
            )
        },
        modifier = dialogModifier,
        dismissButton = dismissButton,
        title = {
            Text(
                text = title,
                testTag = "${testTag}_title",
                style = LocalTypography.current.title,
            )
        },
        text = {
            Text(
                text = body,
                testTag = "${testTag}_body",
            )
        },
        shape = shape,
        backgroundColor = onPrimaryColor,
        contentColor = onSecondaryColor,
        properties = properties,
    )
}

@Composable
fun SingleButtonDialog(title: String, body: String, confirmButtonText: String, done: () -> Unit, modifier: Modifier = Modifier, testTag: String, properties: DialogProperties = DialogProperties()) {
    // With no dismiss text, NoOpAction is never clicked, and done serves as both the confirm
    // action and onDismissRequest, so a back press or outside tap also calls done.
    AlertDialog(title, body, confirmButtonText, done, null, NoOpAction, done, modifier, testTag, properties)
}
