/*
 * Adapts a three-string callback to dispatch MoreUiAction.SecondaryClickAction, ignoring its
 * arguments.
 */
package com.dorsavia.android.ui.composables.bike.status

import com.dorsavia.android.ui.viewmodels.MoreUiAction

class SecondaryClickActionLambda(private val processUiAction: (MoreUiAction) -> Unit) : (String, String, String) -> Unit {
    override fun invoke(p1:String, p2: String, p3: String) {
        processUiAction(MoreUiAction.SecondaryClickAction)
    }
}
