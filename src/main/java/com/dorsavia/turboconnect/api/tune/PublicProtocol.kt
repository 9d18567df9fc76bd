package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.tune.other.screen.ScreenMetricGroup

// True when none of the groups is a large group.
private fun areTopBarGroups(groups: List<ScreenMetricGroup>): Boolean =
    groups.none { it is ScreenMetricGroup.LargeGroup }
