@file:JvmName("ColorStates")

package com.dorsavia.design.color

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

// Compose's Color is a value class that Java code reaches only boxed; these give ColorPalette.java
// its slots from packed color values.

/** A snapshot state holding the color whose packed value is given. */
fun colorState(packed: Long): MutableState<Color> = mutableStateOf(Color(packed.toULong()))

fun unspecifiedColor(): Any = Color.Unspecified

fun transparentColor(): Any = Color.Transparent
