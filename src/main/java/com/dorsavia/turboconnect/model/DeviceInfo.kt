package com.dorsavia.turboconnect.model

/**
 * A class to hold bundled device information.
 */
data class DeviceInfo(
    val sdkVersion: String,
    val appName: String,
    val appVersion: String,
    val appModule: String,
    val appBuildNumber: String,
    val appId: String,
    val phoneOs: String,
    val phoneOsVersion: String,
    val phoneModel: String,
)
