/*
 * A suspending effect handler that shows a long toast, using the stored context, with the text of
 * a ViewEffect.ToastEffect. Every other ViewEffect falls through to an empty branch and is
 * ignored.
 */
package com.dorsavia.android.ui.composables

import android.content.Context
import android.widget.Toast
import com.dorsavia.android.ui.viewmodels.ViewEffect
import kotlinx.coroutines.CoroutineScope

class ToastEffect(private val context: Context): suspend (CoroutineScope, ViewEffect) -> Unit {
  override suspend fun invoke(scope: CoroutineScope, effect: ViewEffect) {
    when (effect) {
      is ViewEffect.ToastEffect -> {
        Toast.makeText(context, effect.text, Toast.LENGTH_LONG).show()
      }
      else -> {}
    }
  }
}
