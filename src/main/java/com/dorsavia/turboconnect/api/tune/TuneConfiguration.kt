/*
 * Describes a bike's tuning options: assist modes, smart mode, other settings, and optional
 * screens and lock.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.smartmode.SmartMode

interface TuneConfiguration {

    val availableModes: List<TunableMode>

    val smartMode: SmartMode

    val otherSettings: List<TunableParameter>

    val bikeScreens: BikeScreens?

    val bikeLock: BikeLock?
}
