/*
 * Keeps the screen, event list, click callback and saved flags so the composer can call invoke
 * later and redraw only the event list.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import c0.c_2
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.DisplayedError
import kotlin.jvm.internal.Lambda

// Recompose scope that re-runs EventList with the original changed flags.
class EventLogContentLambda(
    private val screen: BikeEventLogScreen,
    private val events: List<DisplayedError>,
    private val onItemClick: Function1<DisplayedError, Unit>,
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(__composer: Composer, __changed: Int) {
        // The incoming flags are ignored; the saved ones, with the lowest bit set, go through
        // c_2.g0.
        screen.EventList(events, onItemClick, __composer, c_2.g0(changed or 1))
    }
}
