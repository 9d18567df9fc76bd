package com.dorsavia.android.ui.composables

/**
 * Stateless text-change callback; every value, including an empty string, is dropped.
 */
object TextInputValidator: (String) -> Unit {

  override fun invoke(newTextValue: String) {
    // Text changes are ignored here.
  }
}
