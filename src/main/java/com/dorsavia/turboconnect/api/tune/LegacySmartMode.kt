/*
 * A software smart mode built on SmartModeImpl with TravelMode.ECO and the given configuration,
 * whose only tunable parameter is LegacySmartSupport.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.smartmode.SmartParameter
import com.dorsavia.turboconnect.model.tune.TravelMode

internal class LegacySmartMode(
    tuneConfiguration: AbstractTuneConfiguration
) : com.dorsavia.turboconnect.api.smartmode.SmartModeImpl(TravelMode.ECO, tuneConfiguration) {

    override val tunableParameters: List<SmartParameter<*, *>> = listOf(
        LegacySmartSupport()
    )

    override val isSoftwareSmartMode = true
}
