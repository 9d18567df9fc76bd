/*
 * Renders a snackbar's message as Text with the given style and color, skipping the work when the
 * composer reports no change.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import com.dorsavia.design.components.text.Text

class SnackbarMessageContent(
    private val snackBarData: SnackbarData,
    private val textStyle: TextStyle,
    private val textColor: Long,
    private val dirty: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 11 != 2 || !composer.skipping) {
            // The flag word reuses the caller's dirty bits shifted left six, masked twice and
            // combined with 384.
            Text(
                snackBarData.message,
                null, "snackbar_message", null, textStyle, textColor, null, 0, 0, false, null, composer,
                (dirty shl 6 and 57344) or 384 or (dirty shl 6 and 458752), 0, 1994
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
