package com.dorsavia.android.ui.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dorsavia.android.ui.composables.fractionIn

/** Where [value] stands in [range]: 0 at its start or before, 1 at its end or after. */
fun scrollFraction(value: Float, range: IntRange): Float = value.fractionIn(range)

/** A short toast of the string [id]. */
class StringToast(@StringRes private val id: Int) {
    fun show(context: Context) = Toast.makeText(context, id, Toast.LENGTH_SHORT).show()
}

@Composable
fun rememberToast(@StringRes id: Int): StringToast = remember(id) { StringToast(id) }
