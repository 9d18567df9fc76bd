/*
 * Supplies the phone battery state of charge as a Float by looking up the PhoneBatterySOC-named
 * definition anew on each invoke.
 */
package com.dorsavia.turboconnect.koin

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class PhoneBatterySocSupplier(
    private val scope: Scope
) : () -> Float {

    override fun invoke(): Float =
        scope.get(named("PhoneBatterySOC"))
}
