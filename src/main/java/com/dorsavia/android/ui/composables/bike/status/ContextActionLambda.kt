/*
 * Adapts a three-string callback to send SupportCenterClickedAction carrying the captured Context,
 * and the strings are ignored. ScreenAction2 is imported here under the name MoreUiAction.
 */
package com.dorsavia.android.ui.composables.bike.status

import android.content.Context
import com.dorsavia.android.ui.viewmodels.ScreenAction2 as MoreUiAction

class ContextActionLambda(private val processUiAction: (MoreUiAction) -> Unit, private val context: Context) : (String, String, String) -> Unit {
    override fun invoke(p1:String, p2: String, p3: String) {
        processUiAction(MoreUiAction.SupportCenterClickedAction(context = context))
    }
}
