package com.dorsavia.turboconnect

/*
 * Minimal stand-in for the SDK facade TurboConnect.kt, which is not in the build yet: only its
 * companion Build, the device facts that the Bluetooth, log and device-info code read. Delete this file when
 * TurboConnect.kt comes into the build.
 */
class TurboConnect private constructor() {
    companion object Build {
        val MANUFACTURER: String
            get() = android.os.Build.MANUFACTURER

        val SDK_INT: Int
            get() = android.os.Build.VERSION.SDK_INT

        val MODEL: String
            get() = android.os.Build.MODEL

        val RELEASE: String
            get() = android.os.Build.VERSION.RELEASE
    }
}
