package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.model.Screen

// True when every screen is in a TCDW2 mode; an empty list counts as true.
internal fun areTCDW2(screens: List<Screen>): Boolean = screens.all { it.mode.isTCDW2 }
