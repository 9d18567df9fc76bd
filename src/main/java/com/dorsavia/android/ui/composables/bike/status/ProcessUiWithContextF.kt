/*
 * Handles a privacy policy click as a three-string callback. Its arguments are ignored, and the
 * captured context goes inside the PrivacyPolicyClickedAction sent to processUiAction.
 */
package com.dorsavia.android.ui.composables.bike.status

import android.content.Context
import com.dorsavia.android.ui.viewmodels.ScreenAction2

internal class ProcessUiWithContextF(
    private val processUiAction: (ScreenAction2) -> Unit,
    private val context: Context,
) : (String, String, String?) -> Unit {
    override fun invoke(p1: String, p2: String, p3: String?) {
        processUiAction(ScreenAction2.PrivacyPolicyClickedAction(context))
    }
}
