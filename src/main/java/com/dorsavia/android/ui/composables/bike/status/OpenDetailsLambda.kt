/*
 * Like the support-center adapter, but it sends ContactUsClickedAction with the held Context and
 * drops the three string arguments.
 */
package com.dorsavia.android.ui.composables.bike.status

import android.content.Context
import com.dorsavia.android.ui.viewmodels.ScreenAction2 as MoreUiAction

class OpenDetailsLambda(private val processUiAction: (MoreUiAction) -> Unit, private val context: Context) : (String, String, String) -> Unit {
    override fun invoke(p1:String, p2: String, p3: String) {
        processUiAction(MoreUiAction.ContactUsClickedAction(context = context))
    }
}
