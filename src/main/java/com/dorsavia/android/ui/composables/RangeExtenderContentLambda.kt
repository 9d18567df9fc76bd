/*
 * Keeps the range extender's serial number, capacity, renderer and saved flags so the composer can
 * call invoke later and redraw only that section.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import c0.c_2
import com.dorsavia.design.components.list.ListItemRenderer
import app.bike.Resource
import kotlin.jvm.internal.Lambda

// Recompose scope that re-runs RangeExtender with the original changed flags.
class RangeExtenderContentLambda(
    private val screen: MoreInfoScreen,
    private val listItemRenderer: ListItemRenderer,
    private val serialNumber: Resource<String>,
    private val maxCapacity: Resource<Int>,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(__composer: Composer, __changed: Int) {
        // RangeExtender is an extension on ListItemRenderer that belongs to MoreInfoScreen, so it
        // needs screen in scope to be called.
        with(screen) {
            // The incoming flags are ignored; the saved ones, with the lowest bit set, go through
            // c_2.g0.
            listItemRenderer.RangeExtender(
                serialNumber,
                maxCapacity,
                __composer,
                c_2.g0(changed or 1)
            )
        }
    }
}
