/*
 * Sends BikeServiceAction.CloseAction to processUiAction each time it is invoked, carrying no
 * other data.
 */
package com.dorsavia.android.ui.composables.bike

import com.dorsavia.android.ui.viewmodels.bikes.service.BikeServiceAction

internal class ServiceDismissAction(
    private val processUiAction: (BikeServiceAction) -> Unit,
) : Function0<Unit> {
    override fun invoke() = processUiAction(BikeServiceAction.CloseAction)
}
