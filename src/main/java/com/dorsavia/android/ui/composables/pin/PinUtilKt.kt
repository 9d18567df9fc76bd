/*
 * Builds a four-box PIN entry row out of single-character text fields. PassInputRow keeps each
 * box's digit in its own state and links the boxes' focus order through FocusRequesters. After
 * every change in any box, it joins all four digits and passes the result to pinAction, so the
 * caller receives partial PINs as well as complete ones. PinDigitTextField owns its own text and
 * accepts at most one character. It moves focus forward once filled, moves it back on Backspace
 * when empty, and shows its underline only while empty.
 */
package com.dorsavia.android.ui.composables.pin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalShapes
import androidx.compose.material.Divider
import com.dorsavia.design.color.LocalTypography
import kotlinx.coroutines.delay

@Composable
fun PassInputRow(
    modifier: Modifier = Modifier,
    pinAction: (String) -> Unit
) {
    // The four requesters are remembered so they survive recomposition; each is attached to one
    // box and named in its neighbours' focusProperties.
    val focusRequester = remember { FocusRequester() }
    val secondFocusRequester = remember { FocusRequester() }
    val thirdFocusRequester = remember { FocusRequester() }
    val fourthFocusRequester = remember { FocusRequester() }

    // Each of these mirrors one box's text, with an empty string meaning the box is unfilled.
    var firstPinDigit by remember { mutableStateOf("") }
    var secondPinDigit by remember { mutableStateOf("") }
    var thirdPinDigit by remember { mutableStateOf("") }
    var fourthPinDigit by remember { mutableStateOf("") }

    // Keyed on Unit, so this runs once when the row enters composition and puts the first field in
    // focus after a 50 ms wait.
    // Only while the first field holds no digit: focused before its new digit is laid out, a field
    // reads its input session's bounds from the old layout and throws, which ends every effect of
    // the window (the state, the sheet's closing, the navigation).
    LaunchedEffect(Unit) {
        delay(50)
        if (firstPinDigit.isEmpty()) focusRequester.requestFocus()
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.Top
    ) {

        PinDigitTextField(
            modifier = Modifier
                .focusRequester(focusRequester)
                .focusProperties {
                    // Explicit next/previous targets decide where the boxes' own FocusDirection
                    // moves land; previous pointing at this box itself keeps Backspace in an empty
                    // first box from leaving the row.
                    next = secondFocusRequester
                    previous = focusRequester
                },
            onPinDigitChanged = {
                firstPinDigit = it
                submitPin(
                    firstPinDigit,
                    secondPinDigit,
                    thirdPinDigit,
                    fourthPinDigit,
                    pinAction
                )
            }
        )

        PinDigitTextField(
            modifier = Modifier
                .focusRequester(secondFocusRequester)
                .focusProperties {
                    next = thirdFocusRequester
                    previous = focusRequester
                },
            onPinDigitChanged = {
                secondPinDigit = it
                submitPin(
                    firstPinDigit,
                    secondPinDigit,
                    thirdPinDigit,
                    fourthPinDigit,
                    pinAction
                )
            }
        )

        PinDigitTextField(
            modifier = Modifier
                .focusRequester(thirdFocusRequester)
                .focusProperties {
                    next = fourthFocusRequester
                    previous = secondFocusRequester
                },
            onPinDigitChanged = {
                thirdPinDigit = it
                submitPin(
                    firstPinDigit,
                    secondPinDigit,
                    thirdPinDigit,
                    fourthPinDigit,
                    pinAction
                )
            }
        )

        PinDigitTextField(
            modifier = Modifier
                .focusRequester(fourthFocusRequester)
                .focusProperties {
                    previous = thirdFocusRequester
                    // Next points back at this same box, so the forward move triggered after the
                    // fourth digit keeps focus here instead of leaving the row.
                    next = fourthFocusRequester
                },
            onPinDigitChanged = {
                fourthPinDigit = it
                submitPin(
                    firstPinDigit,
                    secondPinDigit,
                    thirdPinDigit,
                    fourthPinDigit,
                    pinAction

                )
            }
        )


    }
}

@Composable
fun PinDigitTextField(
    modifier: Modifier = Modifier,
    onPinDigitChanged: (String) -> Unit
) {

    // The text lives only in this box; the row's digit state is updated through onPinDigitChanged
    // but is never passed back down.
    val (text, setText) = remember { mutableStateOf("") }
    val focusManager = LocalFocusManager.current

    // The underline uses onSecondary while the box is empty and turns transparent once a digit is
    // in.
    val color = if (text.isEmpty()) LocalColors.current.onSecondary else LocalColors.current.transparentColor

    // Keyed on text, this runs after every change, but only a non-empty value moves focus forward;
    // deleting the digit leaves focus where it is.
    LaunchedEffect(text) {
        if (text.isNotEmpty()) {
            focusManager.moveFocus(FocusDirection.Next)
        }
    }

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val maxChar = 1
        BasicTextField(
            value = text,
            onValueChange = {
                if (it.length <= maxChar) {
                    // Any value longer than one character, such as a paste of "12", is dropped
                    // whole, leaving both this box and the row's digit unchanged; the parent is
                    // told before the local state is set.
                    onPinDigitChanged(it)
                    setText(it)
                }
            },
            modifier = modifier
                .width(24.dp)
                .onKeyEvent {
                    // Backspace in an empty box only moves focus back and does not clear the
                    // previous box's digit; returning true consumes the key, while false lets a
                    // non-empty box handle its own deletion.
                    if (text.isEmpty() && it.key == Key.Backspace) {
                        focusManager.moveFocus(FocusDirection.Previous)
                        true
                    } else {
                        false
                    }
                }
                .align(Alignment.CenterHorizontally),
            textStyle = LocalTypography.current.textStyle,
            keyboardOptions = KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.NumberPassword),
            singleLine = true,
            cursorBrush = SolidColor(Color.Unspecified),
        )

        // The divider draws the box's underline, coloured by the value chosen above.
        Divider(
            modifier = Modifier
                .width(16.dp)
                .padding(bottom = 2.dp)
                .fillMaxWidth(),
            thickness = 2.dp,
            color = color
        )


    }
}


/**
 * Joins the digits in order, and empty boxes add nothing: "1", "", "3", "" gives "13", while "1",
 * "2", "3", "4" gives "1234". With each box holding at most one character, the result is zero to
 * four characters long.
 */
private fun submitPin(
    firstDigit: String,
    secondDigit: String,
    thirdDigit: String,
    fourthDigit: String,
    finalPin: (String) -> Unit
) {
    val finalPinValue = firstDigit + secondDigit + thirdDigit + fourthDigit
    finalPin(finalPinValue)

}
