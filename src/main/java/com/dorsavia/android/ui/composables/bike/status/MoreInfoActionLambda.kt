/*
 * Builds a three-string callback that ignores its arguments and asks processUiAction to navigate
 * to Screen.MoreInfo on every call.
 */
package com.dorsavia.android.ui.composables.bike.status

import com.dorsavia.android.ui.viewmodels.bikes.status.NavigationEvent
import app.navigation.Screen

internal class MoreInfoActionLambda(
    private val processUiAction: (NavigationEvent) -> Unit,
) : (String, String, String?) -> Unit {
    override fun invoke(p1: String, p2: String, p3: String?) {
        processUiAction(NavigationEvent.Navigate(Screen.MoreInfo))
    }
}
