package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.model.Screen
import com.dorsavia.turboconnect.model.ScreenMode

// True when every screen is in a TCDW2 mode; an empty list counts as true.
internal fun areTCDW2(screens: List<Screen>): Boolean = screens.all { it.mode.isTCDW2 }

// The TCDW2 display's modes are the TCDW ones.
internal val ScreenMode.isTCDW2: Boolean get() = name.startsWith("TCDW")
