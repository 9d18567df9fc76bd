/*
 * Returns the versionName of an HmiSoftwareVersion; any other input, null included, fails the
 * cast.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.HmiSoftwareVersion

object BikeMetricsHmiInfoSoftwareVersionName : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        it as HmiSoftwareVersion
        return it.versionName
    }
}
