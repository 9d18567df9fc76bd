package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.tune.other.screen.ScreenMetricGroup

// True when none of the groups is a large group.
internal fun List<ScreenMetricGroup<*>>.areTopBarGroups(): Boolean =
    none { it is ScreenMetricGroup.LargeGroup<*> }
