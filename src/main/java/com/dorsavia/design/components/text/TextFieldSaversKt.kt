/*
 * Lets a field state kept in a MutableState survive saved-state restoration by storing it as a
 * one-element list holding its name.
 */
package com.dorsavia.design.components.text

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver

val TextFieldStateSaver = listSaver<MutableState<FieldState>, String>(
    save = {
        listOf(
            it.value.name
        )
    },
    restore = {
        mutableStateOf(
            when(it[0]) {
                "disabled" -> FieldState.Disabled
                "error" -> FieldState.Error
                "readOnly" -> FieldState.ReadOnly
                else -> FieldState.Default
            }
        )
    }
)
