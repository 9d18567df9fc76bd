/*
 * Returns the versionName of a BatteryHardwareVersion; any other input, null included, fails the
 * cast.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.BatteryHardwareVersion

object BikeMetricsBatteryInfoHardwareVersionName : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        it as BatteryHardwareVersion
        return it.versionName
    }
}
