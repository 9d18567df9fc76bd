/*
 * Wraps the captured Context in BikePageAction.TutorialContent and sends it to processUiAction on
 * each call; ScanPermissionAction sends the same action.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import android.content.Context
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction
import kotlin.jvm.internal.Lambda

class ScanActionLambda(
    internal val processUiAction: (BikePageAction) -> Unit,
    internal val context: Context,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        processUiAction(BikePageAction.TutorialContent(context))
    }
}
