package app.navigation

import com.dorsavia.core.arch.navigation.NavigationArgumentHolder

/** Holds the display cell whose metric the bike page metric screen picks. */
object MetricIds : NavigationArgumentHolder<MetricIds.MetricSlot?> {
    var metricSlot: MetricSlot? = null

    override var value: MetricSlot?
        get() = metricSlot
        set(value) { metricSlot = value }

    data class MetricSlot(val pageName: String?, val sectionPosition: Int, val cellPosition: Int)
}
