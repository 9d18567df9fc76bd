package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Re-runs the text composable with the same arguments on recomposition.
class TextContent(private val screen: BikeServiceDetailsScreen, private val text: String, private val changed: Int) : Function2<Composer, Int, Unit> {
  /**
   * Recomposition lambda for InfoText. It holds the text and changed flags it captured.
   */
  override fun invoke(p1: Composer, p2: Int) {
    // Bit 0 of the changed flags is set, and p2 is not used.
    screen.InfoText(text, p1, updateChangedFlags(changed or 0b0001))
  }
}
