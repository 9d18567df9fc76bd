package com.dorsavia.turboconnect.api.diagnose

object BikeMetricsHmiInfoSerialNumberMapper : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        // Fractions are dropped before formatting, so 1234.0 becomes "1234".
        it as Number
        // The HMI reports its serial number as a number; it is exposed as text
        return it.toLong().toString()
    }
}
