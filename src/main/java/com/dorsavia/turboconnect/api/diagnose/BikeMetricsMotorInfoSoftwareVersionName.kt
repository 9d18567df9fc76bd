/*
 * Returns the versionName of a FirmwareVersion; any other input, null included, fails the cast.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.FirmwareVersion

object BikeMetricsMotorInfoSoftwareVersionName : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        it as FirmwareVersion
        return it.versionName
    }
}
