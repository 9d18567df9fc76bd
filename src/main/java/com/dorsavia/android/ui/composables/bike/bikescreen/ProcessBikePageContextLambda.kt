/*
 * Click handler that wraps the captured Android Context in a BikePageAction.WithContext action and
 * sends it to processUiAction on each call.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import android.content.Context
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction

internal class ProcessBikePageContextLambda(
    private val processUiAction: (BikePageAction) -> Unit,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        processUiAction.invoke(BikePageAction.WithContext(context = context))
    }
}
