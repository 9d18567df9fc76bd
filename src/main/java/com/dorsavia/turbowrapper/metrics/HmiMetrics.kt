package com.dorsavia.turbowrapper.metrics

import com.dorsavia.turboconnect.api.diagnose.BikeMetrics.HMI

/**
 * The display unit's values (TurboMetricsImpl reads these getters).
 */
class HmiMetrics {
    fun getHmiSerialNumber() = HMI.Info.SerialNumber.resourceFlow()
    fun getHmiHardwareVersion() = HMI.Info.HardwareVersion.resourceFlow()
}
