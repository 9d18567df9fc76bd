package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.MutableState
import com.dorsavia.design.components.text.FieldState
import androidx.compose.runtime.mutableStateOf

// Creates the initial state holding the field state
object StringResourceSupplier : () -> MutableState<FieldState> {
    /**
     * A singleton: every call returns a new state starting at FieldState.Default.
     */
    override fun invoke(): MutableState<FieldState> = mutableStateOf(FieldState.Default)
}
