/*
 * Negates the shared Boolean state on every call, e.g. true becomes false.
 */
package com.dorsavia.design.components.text

import androidx.compose.runtime.MutableState

class TextVisibilityToggle(val isTextVisible: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    isTextVisible.value = !isTextVisible.value
  }
}
