/*
 * Renders the bike status list body in order: the system, battery and motor sections, a divider,
 * then the other section, each fed from fields of BikeStatusScreenState. Navigation from the
 * system section and from the other section goes through processUiAction, which receives
 * NavigationEvent values.
 */
package com.dorsavia.android.ui.composables.bike.status

import androidx.compose.runtime.Composer
import androidx.compose.runtime.d0_2
import com.dorsavia.android.ui.viewmodels.bikes.status.BikeStatusScreenState
import com.dorsavia.android.ui.viewmodels.bikes.status.DiagnosticsAction
import com.dorsavia.android.ui.viewmodels.bikes.status.NavigationEvent
import com.dorsavia.design.components.divider.Divider
import com.dorsavia.design.components.list.ListItemRenderer
import navigation.Destination

class StyledListContent(private val viewState: BikeStatusScreenState, private val processUiAction: (NavigationEvent) -> Unit, private val dirty:Int) :
        (ListItemRenderer, Composer, Int) -> Unit {
    override fun invoke(p1: ListItemRenderer, p2:Composer, p3:Int) {
        d0_2.a_5
        BikeStatusScreen.systemSection(p1, viewState.isBikeConnected, viewState.systemHealthStatus, {
            // The system row opens Firmware when the health status is NoneHealth and BikeEventLog
            // for any other status.
            val screen = if(viewState.systemHealthStatus == DiagnosticsAction.NoneHealth) Destination.Firmware else Destination.BikeEventLog
            processUiAction(NavigationEvent.Navigate(screen))
        }, p2, 24584)
        BikeStatusScreen.batterySection(p1, viewState.chargeCycle, viewState.health, p2, 3080)
        BikeStatusScreen.motorSection(p1, viewState.distanceUnit, viewState.odometer, p2, 3080)
        Divider(null, 0L, p2, 0, 3)
        BikeStatusScreen.otherSection(p1, viewState.isMoreInfoEnabled, viewState.isBikeOtaEnabled, processUiAction,
            p2,
            (dirty shl 6 and 7168) or 24584)
    }
}
