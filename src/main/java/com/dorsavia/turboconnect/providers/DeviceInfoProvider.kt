/*
 * Builds a DeviceInfo from the version name and code given at construction, the app name read from
 * the token data source, the cached application id and the TurboConnect.Build fields, and fills
 * the other fields with fixed literals.
 */
package com.dorsavia.turboconnect.providers

import com.dorsavia.turboconnect.TurboConnect
import com.dorsavia.turboconnect.model.DeviceInfo
import com.dorsavia.turboconnect.repository.ApplicationIdRepository
import com.dorsavia.turboconnect.repository.datasource.local.TokenLocalDataSource

internal class DeviceInfoProvider(
    private val appVersionName: String,
    private val appVersionCode: Long,
    private val tokenLocalDataSource: TokenLocalDataSource,
    private val applicationIdRepository: ApplicationIdRepository
) {

    fun getDeviceInfo(): DeviceInfo {
        val appName = tokenLocalDataSource.getAppName()
        // The Long version code is passed on as decimal text, so 1042 becomes "1042".
        val appVersionCode = this.appVersionCode.toString()
        // A missing cached id becomes an empty string, so DeviceInfo receives "" rather than null
        // when nothing is cached.
        val applicationId = applicationIdRepository.getCachedApplicationId().orEmpty()
        return DeviceInfo(
            "1.4.2",
            appName,
            appVersionName,
            "TURBO",
            appVersionCode,
            applicationId,
            "Android",
            TurboConnect.Build.RELEASE,
            "${TurboConnect.Build.MANUFACTURER} ${TurboConnect.Build.MODEL}"
        )
    }

    companion object
}
