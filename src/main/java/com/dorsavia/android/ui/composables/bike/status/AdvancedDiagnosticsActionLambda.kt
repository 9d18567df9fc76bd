/*
 * Turns a three-string callback into navigation: each call ignores its arguments and sends
 * NavigationEvent.Navigate for the AdvancedDiagnostics screen through processUiAction.
 */
package com.dorsavia.android.ui.composables.bike.status

import app.navigation.Screen
import com.dorsavia.android.ui.viewmodels.bikes.status.NavigationEvent
import kotlin.jvm.internal.Lambda

class AdvancedDiagnosticsActionLambda(
    private val processUiAction: (NavigationEvent) -> Unit
) : Lambda<Unit>(3), Function3<String, String, String, Unit> {
    override fun invoke(p1: String, p2: String, p3: String) {
        processUiAction(NavigationEvent.Navigate(Screen.AdvancedDiagnostics))
    }
}
